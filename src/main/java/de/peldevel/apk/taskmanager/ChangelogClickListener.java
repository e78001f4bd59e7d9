/*
 * Tap handler bound to the About screen, whose context serves both the analytics call and the
 * dialog; each tap builds a new ChangelogDialog instead of reusing an earlier one.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.actions.ChangelogDialog;
import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Logs the click and opens the changelog dialog.
 */
class ChangelogClickListener implements View.OnClickListener {
	
	final About about;
	
	ChangelogClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction(about.context);
		new ChangelogDialog(about.context).show();
	}
}
