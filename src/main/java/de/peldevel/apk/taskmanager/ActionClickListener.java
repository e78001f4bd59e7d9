package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.actions.DonateDialog;

/**
 * Tap opens DonateDialog with true; long press passes false.
 */
class ActionClickListener implements View.OnClickListener {
    final Main main;

    ActionClickListener(Main main) {
        this.main = main;
    }

    public void onClick(View v) {
        new DonateDialog(this.main.context, true);
    }
}
