/*
 * Tap handler bound to the About screen: each tap logs through Analytics with its context, then
 * builds and shows a fresh LicenseDialog on that same context.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.actions.LicenseDialog;
import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Logs the click and opens the license dialog.
 */
class LicenseClickListener implements View.OnClickListener {

	final About about;

	LicenseClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction(about.context);
		new LicenseDialog(about.context).show();
	}
}
