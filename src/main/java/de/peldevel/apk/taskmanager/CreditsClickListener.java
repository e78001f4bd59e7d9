/*
 * Each tap logs through Analytics with the About screen's context, then builds a new CreditsDialog
 * on that same context, so no dialog is kept between taps.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Logs the click and opens the credits dialog.
 */
class CreditsClickListener implements View.OnClickListener {

	final About about;

	CreditsClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction(about.context);
		new de.peldevel.apk.taskmanager.actions.CreditsDialog(about.context).show();
	}
}
