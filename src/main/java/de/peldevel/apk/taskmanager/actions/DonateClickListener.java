/*
 * Handles OK on the donate dialog: it tracks an Analytics event and marks the user as a donator in
 * AppSettings only when DonateDialog found a matching package. It then dismisses the dialog,
 * ignoring any error.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.DialogInterface;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;

class DonateClickListener implements DialogInterface.OnClickListener {
	final DonateDialog owner;
	DonateClickListener(DonateDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which ) {
		Analytics.track(owner.context);
		if (this.owner.donatorFound) AppSettings.setDonator(this.owner.context);
		try {dialog.dismiss();} catch (Throwable t) {}
	}
}
