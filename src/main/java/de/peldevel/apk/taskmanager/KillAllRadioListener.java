/*
 * Keeps Main.killAll in step with the kill radio group and saves it under "settings__killall".
 * AppClickListener reads that flag to decide which kill buttons its dialog offers.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.peldevel.apk.taskmanager.util.Analytics;

class KillAllRadioListener implements RadioGroup.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    KillAllRadioListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Analytics.onAction(this.settings.context);
        // The checked id is read back from the group, not taken from checkedId. If neither button
        // matches, for example -1 after clearing, killAll keeps its old value, and that old value
        // is still saved.
        int radioId = ((RadioGroup) this.settings.findViewById(R.id.kill_GROUP)).getCheckedRadioButtonId();
        if (radioId == ((RadioButton) this.settings.findViewById(R.id.radio__kill_on)).getId()) {
            Main.killAll = true;
        }
        if (radioId == ((RadioButton) this.settings.findViewById(R.id.radio__kill_off)).getId()) {
            Main.killAll = false;
        }
        // commit writes synchronously on the calling thread.
        this.preferences.edit().putBoolean("settings__killall", Main.killAll).commit();
    }
}
