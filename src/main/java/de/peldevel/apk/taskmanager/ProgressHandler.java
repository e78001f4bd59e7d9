/*
 * On any message, dismisses Main's progress dialog and sets the field to null.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final Main main;

	ProgressHandler(Main main) {
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Any throwable from dismiss, including one from a null dialog, is swallowed so the
			// field is still cleared.
			main.progressDialog.dismiss();
		} catch(Throwable t) {}
		// Logs only when a dialog was actually present.
		if(main.progressDialog != null)
			main.log("[PROGRESS] dismiss", false);
		main.progressDialog = null;
		super.handleMessage(msg);
	}

}
