/*
 * Keeps Main.touchEnabled in step with the touch radio group and saves it under "settings__touch".
 * AppLongClickListener ignores long presses when this flag is on and advanced mode is off.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.peldevel.apk.taskmanager.util.Analytics;

class TouchRadioListener implements RadioGroup.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    TouchRadioListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Analytics.onAction(this.settings.context);
        // If neither button's id matches, for example -1 after clearing, touchEnabled keeps its
        // previous value and that value is saved again.
        int radioId = ((RadioGroup) this.settings.findViewById(R.id.touch_GROUP)).getCheckedRadioButtonId();
        if (radioId == ((RadioButton) this.settings.findViewById(R.id.radio__touch_on)).getId()) {
            Main.touchEnabled = true;
        }
        if (radioId == ((RadioButton) this.settings.findViewById(R.id.radio__touch_off)).getId()) {
            Main.touchEnabled = false;
        }
        this.preferences.edit().putBoolean("settings__touch", Main.touchEnabled).commit();
    }
}
