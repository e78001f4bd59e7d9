package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Copies the system checkbox state into Main.showSystem and saves it under "taskmanager_system".
 * Later reads of the static flag see the new value at once, without reloading preferences.
 */
class SystemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    SystemCheckListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean s) {
        Analytics.onAction(this.settings.context);
        Main.showSystem = s;
        this.preferences.edit().putBoolean("taskmanager_system", Main.showSystem).commit();
    }
}
