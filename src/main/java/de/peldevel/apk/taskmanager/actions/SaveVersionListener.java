/*
 * Handles OK on the changelog: it tracks an Analytics event, then commits the version code
 * captured when the dialog was shown, under the key ChangelogDialog reads. A new ChangelogDialog
 * with the same installed version then reports isUpdated as false.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.peldevel.apk.taskmanager.util.Analytics;

class SaveVersionListener implements DialogInterface.OnClickListener {
	private final int		versionCode;
	private final SharedPreferences	settings;
	final ChangelogDialog			owner;

	SaveVersionListener(ChangelogDialog owner, SharedPreferences settings, int versionCode) {
		this.owner = owner;
		this.settings = settings;
		this.versionCode = versionCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Analytics.track(owner.context);
		this.settings.edit().putLong("settings__version_code", this.versionCode).commit();
		dialog.dismiss();
	}
}
