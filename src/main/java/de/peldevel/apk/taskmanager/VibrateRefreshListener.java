/*
 * Saves the refresh-vibration checkbox state under "settings__vibrate_refresh". It sets no Main
 * static, so the value is seen only by code that reads the preferences.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.taskmanager.util.Analytics;

class VibrateRefreshListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    VibrateRefreshListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean s) {
        Analytics.onAction(this.settings.context);
        this.preferences.edit().putBoolean("settings__vibrate_refresh", s).commit();
    }
}
