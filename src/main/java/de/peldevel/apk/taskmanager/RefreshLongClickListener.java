package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Refreshes the task list on a long press. Returning false leaves the press unconsumed, so a
 * normal click, and with it a second refresh, may follow.
 */
class RefreshLongClickListener implements View.OnLongClickListener {
    final Main main;

    RefreshLongClickListener(Main main) {
        this.main = main;
    }

    public boolean onLongClick(View v) {
        Analytics.onAction(this.main.context);
        this.main.refresh();
        return false;
    }
}
