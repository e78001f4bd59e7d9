/*
 * Saves the button-vibration checkbox state under "settings__vibrate_button". Unlike the radio
 * listeners, it sets no Main static, so readers must go to the preferences.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.taskmanager.util.Analytics;

class VibrateButtonListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    VibrateButtonListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton bv, boolean s) {
        Analytics.onAction(this.settings.context);
        this.preferences.edit().putBoolean("settings__vibrate_button", s).commit();
    }
}
