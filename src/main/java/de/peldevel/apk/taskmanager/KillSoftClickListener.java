package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.apps.AppInfo;
import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Receives clicks from the kill dialog and starts a soft kill of the chosen app on a new
 * KillSoftThread; AppClickListener attaches it only to the negative button.
 */
class KillSoftClickListener implements DialogInterface.OnClickListener {
    final AppClickListener owner;
    private final AppInfo appInfo;

    KillSoftClickListener(AppClickListener appClickListener, AppInfo appInfo) {
        this.owner = appClickListener;
        this.appInfo = appInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the negative button kills, so the button slot in AppClickListener must stay
            // negative for this listener to fire.
            case DialogInterface.BUTTON_NEGATIVE:
                Analytics.onItemAction(this.owner.owner.main.getApplicationContext());
                new KillSoftThread(this, this.appInfo).start();
                return;
            default:
                return;
        }
    }
}
