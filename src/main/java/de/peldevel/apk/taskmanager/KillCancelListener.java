/*
 * Runs when the kill question is dismissed by back or an outside touch: it logs that the app
 * escaped and dismisses the dialog.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;


class KillCancelListener implements DialogInterface.OnCancelListener {
    final AppClickListener owner;
    private final int position;

    KillCancelListener(AppClickListener appClickListener, int position) {
        this.owner = appClickListener;
        this.position = position;
    }

    public void onCancel(DialogInterface dialog) {
        try {
            // The position is looked up again at cancel time; if displayedApps has changed size,
            // the lookup can throw and the log line is skipped.
            this.owner.owner.main.log("[KILLER] " + this.owner.owner.main.displayedApps.get(this.position).packageName + " escaped", false);
        } catch (Throwable th) {
            //ignore
        }
        dialog.dismiss();
    }
}
