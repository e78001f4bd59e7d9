/*
 * Saves the checkbox state under "taskmanager_header" after logging the action, and marks the
 * Settings screen as changed.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.taskmanager.util.Analytics;

class HeaderToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final SharedPreferences preferences;
	final Settings settings;

	HeaderToggleListener(Settings settings, SharedPreferences preferences) {
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(CompoundButton cButton, boolean isChecked) {
		Analytics.logAction(settings.context);
		preferences.edit().putBoolean("taskmanager_header", isChecked).commit();
		// No Config flag is set here; the change lives only in preferences and in
		// settings.settingsChanged.
		settings.settingsChanged = true;
	}

}
