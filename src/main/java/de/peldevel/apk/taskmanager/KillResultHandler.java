/*
 * Reports the outcome of a kill on the handler's thread and resets the kill flags that main shares
 * with the kill code.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.os.Message;

import de.peldevel.apk.common.util.AppSettings;

class KillResultHandler extends Handler {
    final Main main;

    KillResultHandler(Main main) {
        this.main = main;
    }

    public void handleMessage(Message msg) {
        this.main.log("[KILLER] handler", false);
        // A root kill takes precedence over killSuccess, and the flag is cleared so it is reported
        // only once.
        if (this.main.rootKill) {
            this.main.rootKill = false;
            AppSettings.showMessage(this.main.context, this.main.getString(R.string.kill_root));
        } else if (this.main.killSuccess) {
            AppSettings.showMessage(this.main.context, this.main.getString(R.string.kill_success));
        } else {
            AppSettings.showMessage(this.main.context, this.main.getString(R.string.kill_failed));
        }
        // Both flags are cleared on every message, so each kill must set them again before
        // posting.
        this.main.killSuccess = false;
        this.main.showProgress(false);
        this.main.killDone = true;
        super.handleMessage(msg);
    }
}
