/*
 * When a dialog is cancelled, logs the action through Analytics with Main's context, then
 * dismisses that dialog.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.util.Analytics;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final Main main;

	DialogCancelListener(Main main) {
		this.main = main;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Analytics.logAction(main.context);
		dialog.dismiss();			
	}

}
