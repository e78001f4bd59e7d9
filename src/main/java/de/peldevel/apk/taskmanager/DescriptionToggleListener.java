/*
 * Reacts to a checkbox change by logging the action, saving the checked state under
 * "taskmanager_descps" and copying it into the static Config.showDescriptions flag.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;

class DescriptionToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final SharedPreferences preferences;
	final Settings settings;

	DescriptionToggleListener(Settings settings, SharedPreferences preferences) {
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(CompoundButton cButton, boolean isChecked) {
		Analytics.logAction(settings.context);
		// commit() writes synchronously, so the stored value is in place before the in-memory flag
		// changes.
		preferences.edit().putBoolean("taskmanager_descps", isChecked).commit();
		Config.showDescriptions = isChecked;
	}

}
