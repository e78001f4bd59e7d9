/*
 * When the startup dialog is cancelled, logs the action with the application context, then
 * dismisses the dialog.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.util.Analytics;

class StartupCancelListener implements DialogInterface.OnCancelListener {

	final Main main;

	StartupCancelListener(Main main) {
		this.main = main;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Analytics.logAction(main.getApplicationContext());
		dialog.dismiss();
	}
}
