/*
 * Stores a version code under "settings__version_code" whenever its checkbox changes: the app's
 * current code when checked, and the constant 12345L when unchecked.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;

class VersionCodeListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    VersionCodeListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton bv, boolean s) {
        Analytics.onAction(this.settings.context);
        // The value is written on every change, so unchecking overwrites any code stored earlier.
        if (s) {
            this.preferences.edit().putLong("settings__version_code", AppSettings.getVersionCode(this.settings.context)).commit();
        } else {
            this.preferences.edit().putLong("settings__version_code", 12345L).commit();
        }
    }
}
