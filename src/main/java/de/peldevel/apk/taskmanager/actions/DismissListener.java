/*
 * Clears ChangelogDialog's shared open flag on any dismissal of the changelog, so a later show can
 * open it again.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final ChangelogDialog owner;

	DismissListener(ChangelogDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface arg0) {
		ChangelogDialog.dialogOpen = false;
	}
}
