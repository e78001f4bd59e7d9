package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.apps.AppInfo;

/**
 * Logs that the kill dialog was cancelled without a choice.
 */
class KillCancelListener implements DialogInterface.OnCancelListener {
    final AppClickListener owner;
    private final int position;

    KillCancelListener(AppClickListener appClickListener, int i) {
        this.owner = appClickListener;
        this.position = i;
    }

    public void onCancel(DialogInterface dialog) {
        // Looks the position up again at cancel time; if it is out of range only the log line is
        // lost.
        try {
            this.owner.owner.main.log("[KILLER] " + ((AppInfo) this.owner.owner.main.displayedApps.get(this.position)).packageName + " escaped", Boolean.valueOf(false));
        } catch (Throwable th) {
            //ignore
        }
        dialog.dismiss();
    }
}
