/*
 * Opens a DonateDialog for the main screen's context, passing true, when the donate button is
 * tapped.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.actions.DonateDialog;

class DonateButtonListener implements View.OnClickListener {
    final Main main;

    DonateButtonListener(Main main) {
        this.main = main;
    }

    public void onClick(View v) {
        new DonateDialog(this.main.context, true);
    }
}
