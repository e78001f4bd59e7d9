/*
 * Keeps Main.memoryMode in step with the memory radio group and saves it under
 * "taskmanager_memory". ReloadRunnable reads the flag to choose which per-package memory map fills
 * memoryMb.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.peldevel.apk.taskmanager.util.Analytics;

class MemoryRadioListener implements RadioGroup.OnCheckedChangeListener {
    final Settings settings;
    private final SharedPreferences preferences;

    MemoryRadioListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Analytics.onAction(this.settings.context);
        // If neither button's id matches, for example -1 after clearing, memoryMode keeps its
        // previous value and that value is saved again.
        int checked = ((RadioGroup) this.settings.findViewById(R.id.memory_GROUP)).getCheckedRadioButtonId();
        if (checked == ((RadioButton) this.settings.findViewById(R.id.radio__memory_on)).getId()) {
            Main.memoryMode = true;
        }
        if (checked == ((RadioButton) this.settings.findViewById(R.id.radio__memory_off)).getId()) {
            Main.memoryMode = false;
        }
        this.preferences.edit().putBoolean("taskmanager_memory", Main.memoryMode).commit();
    }
}
