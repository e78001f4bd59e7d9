/*
 * Handles OK on the credits dialog: it records an Analytics event with the owner's context, then
 * closes the dialog.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.util.Analytics;

class CreditsClickListener implements DialogInterface.OnClickListener {
	final CreditsDialog owner;
	
	CreditsClickListener(CreditsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which ) {
		Analytics.track(owner.context);
		dialog.dismiss();
	}
}
