/*
 * Receives clicks from the kill dialog and starts a hard kill of the chosen app on a new
 * KillHardThread. AppClickListener attaches it only to the positive button.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.apps.AppInfo;
import de.peldevel.apk.taskmanager.util.Analytics;

class KillHardClickListener implements DialogInterface.OnClickListener {
    final AppClickListener owner;
    private final AppInfo appInfo;

    KillHardClickListener(AppClickListener appClickListener, AppInfo appInfo) {
        this.owner = appClickListener;
        this.appInfo = appInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button kills; any other which value is ignored, so the button slot
            // in AppClickListener must stay positive.
            case DialogInterface.BUTTON_POSITIVE:
                Analytics.onItemAction(this.owner.owner.main.getApplicationContext());
                new KillHardThread(this, this.appInfo).start();
                return;
            default:
                return;
        }
    }
}
