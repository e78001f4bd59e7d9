/*
 * On a long press of the donate button, builds a DonateDialog with false. Returning false leaves
 * the press unconsumed, so the view may still deliver a normal click afterwards.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.actions.DonateDialog;

class DonateButtonLongClickListener implements View.OnLongClickListener {
    final Main main;

    DonateButtonLongClickListener(Main main) {
        this.main = main;
    }

    public boolean onLongClick(View v) {
        new DonateDialog(this.main.context, false);
        return false;
    }
}
