/*
 * Handles taps in either drawer list. It marks the tapped position checked in both lists, so they
 * stay in step. It then looks up an action code in main.drawerActions at position minus one; codes
 * 1 to 5 open settings, open about, or ask one of three questions. Finally it schedules the
 * drawers to close 250 ms later, unless they are pinned.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.taskmanager.util.Analytics;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final Main main;

    DrawerItemClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Analytics.track(main.context);

        // First select item before running its action
        main.firstDrawerList.setItemChecked(position, true);
        main.secondDrawerList.setItemChecked(position, true);

        int task = -1;
        try {
            // Position 0 maps to index -1 and throws, and so does a position past the end of the
            // array. Both leave task at -1, which matches no case, so nothing runs.
            task = main.drawerActions[position - 1];
        } catch (Exception ignored) {
        }

        switch (task) {
            case 1:
                main.openSettings();
                break;
            case 2:
                main.openAbout();
                break;
            case 3:
                main.askSimpleMode();
                break;
            case 4:
                main.askClearCache();
                break;
            case 5:
                main.askReset();
                break;
        }

        // Close the drawers a little later unless they stay pinned
        if (!main.isDrawerPinned(main.context)) {
            // new Handler() binds to the calling thread's looper. Since item clicks arrive on the
            // UI thread, the close runs later on that same thread.
            new Handler().postDelayed(new CloseDrawersRunnable(this), 250);
        }
    }
}
