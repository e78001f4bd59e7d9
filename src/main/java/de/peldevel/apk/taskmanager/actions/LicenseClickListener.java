/*
 * Handles OK on the license dialog: it records an Analytics event with the owner's context, then
 * closes the dialog.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.util.Analytics;

class LicenseClickListener implements DialogInterface.OnClickListener {
	final LicenseDialog owner;
	LicenseClickListener(LicenseDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which ) {
		Analytics.track(owner.context);
		dialog.dismiss();
	}
}
