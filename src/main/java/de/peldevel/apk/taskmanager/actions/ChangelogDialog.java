/*
 * Shows the changelog after an update and records the version the user acknowledged. The
 * constructor reads the stored version code from default preferences and the installed one from
 * AppSettings, so isUpdated works before show is called. show builds the dialog through
 * DialogFactory from the raw resource "changelog". SaveVersionListener stores the version when OK
 * is pressed, and DismissListener clears the shared open flag.
 */
package de.peldevel.apk.taskmanager.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.R;

public class ChangelogDialog {
	Context context;
	/**
	 * Shared across instances so that only one changelog opens at a time. DismissListener clears
	 * it, and so does a show that fails.
	 */
	static boolean dialogOpen = false;
	private long	storedVersion;
	private int 	currentVersion;
	

	public ChangelogDialog(Context context) {
		this.context = context;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);

		// A missing key reads as 0, so on a first run the app counts as updated whenever the
		// installed code is positive.
		this.storedVersion = settings.getLong("settings__version_code", 0);
		this.currentVersion = AppSettings.getVersionCode(this.context);
		logVersion("old/new: " + this.storedVersion + ((this.storedVersion == this.currentVersion)?"=":(this.storedVersion < this.currentVersion?">":"?")) + this.currentVersion);
	}
	
	private void logVersion(String msg) {
		// No-op.
	}

	public Boolean isUpdated() {
		if (this.storedVersion < this.currentVersion) return true;
		return false;
	}
	
	public void show() {
		if (!dialogOpen) {
			dialogOpen = true;

			// Only the OK button stores this code, so closing the dialog any other way keeps
			// isUpdated true the next time.
			int currentVersion = AppSettings.getVersionCode(this.context);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);

			AlertDialog d = DialogFactory.createDialog(this.context, new SaveVersionListener(this, settings, currentVersion),
														"changelog", this.context.getString(R.string.dialoge_changelog_title));
			d.setOnDismissListener(new DismissListener(this));

			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
			Window wnd = d.getWindow();
			wmlp.copyFrom(wnd.getAttributes());
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wnd.setAttributes(wmlp);

			try {
				d.show();
				// The full-width layout is applied again once the window is showing.
				d.getWindow().setAttributes(wmlp);
			} catch(Exception e) {
				dialogOpen = false;
			}
		}
	}
}
