/*
 * Dialog button handler that, on the positive button, records an action event, passes the "[GONE]"
 * line to Main.log and resets the stored app state.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;

class ResetConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Supplies both contexts and the log target.
	 */
	final Main main;

	ResetConfirmListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts. Any other button value does nothing.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			Analytics.logAction(main.getApplicationContext());
			main.log("[GONE]", false);
			AppSettings.resetState(main.appContext);
			break;
		}

	}
}
