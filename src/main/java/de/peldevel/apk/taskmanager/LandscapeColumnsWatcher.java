/*
 * Keeps the landscape column count in preferences in step with the Settings screen's editText_land
 * field; the Settings instance is held only to look that field up again on each change.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Saves the number field as "taskmanager_lander" after every edit.
 */
class LandscapeColumnsWatcher implements TextWatcher {
    final Settings settings;

    private final SharedPreferences preferences;

    LandscapeColumnsWatcher(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void afterTextChanged(Editable s) {
        int edit;
        try {
            // Reads the field itself rather than s; empty or non-numeric text stores 5.
            edit = Integer.parseInt(((EditText) this.settings.findViewById(R.id.editText_land)).getText().toString());
        } catch (Exception e) {
            // Also reached when the digits overflow an int, e.g. 99999999999, because parseInt
            // throws for that as well.
            edit = 5;
        }
        // commit writes synchronously, so the stored value matches the field before this callback
        // returns.
        this.preferences.edit().putInt("taskmanager_lander", edit).commit();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
