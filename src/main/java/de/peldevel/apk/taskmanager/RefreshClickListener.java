/*
 * Records the action and asks main to refresh the task list when the refresh button is tapped.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;

class RefreshClickListener implements View.OnClickListener {
    final Main main;

    RefreshClickListener(Main main) {
        this.main = main;
    }

    public void onClick(View v) {
        Analytics.onAction(this.main.context);
        this.main.refresh();
    }
}
