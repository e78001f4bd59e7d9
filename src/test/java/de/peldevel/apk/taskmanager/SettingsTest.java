/*
 * Robolectric tests of the Settings activity. Its controls take their state from shared
 * preferences and static Main flags and write changes back. The free version disables the display
 * group, and column text that is not a valid int stores a default.
 */
package de.peldevel.apk.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void controlsLoadAndStoreTheirSettings() {
        // Preset values the activity must show: menu vibration off and 4 in taskmanager_porter.
        prefs.edit().putBoolean("settings__vibrate_menu", false).putInt("taskmanager_porter", 4).commit();
        Main.killAll = true;
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_menu)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox_changel)).isChecked());
        assertEquals("4", ((EditText) settings.findViewById(R.id.editText_port)).getText().toString());
        // The kill radio button follows the static Main.killAll, which is set just before the
        // activity is built.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio__kill_on)).isChecked());

        settings.findViewById(R.id.checkBox_menu).performClick();
        assertTrue(prefs.getBoolean("settings__vibrate_menu", false));
        // Choosing off updates both the static flag and settings__killall.
        settings.findViewById(R.id.radio__kill_off).performClick();
        assertFalse(Main.killAll);
        assertFalse(prefs.getBoolean("settings__killall", true));
        settings.findViewById(R.id.checkBox_changel).performClick();
        // Clicking the changelog box stores 12345 as the version code.
        assertEquals(12345L, prefs.getLong("settings__version_code", 0));
        settings.findViewById(R.id.checkBox_system).performClick();
        assertTrue(Main.showSystem);
        // showSystem is static, so the test sets it back for later tests.
        Main.showSystem = false;
    }

    @Test
    public void freeVersionKeepsTheDisplayGroupDisabled() {
        Config.donateVersion = false;
        Settings free = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(free.findViewById(R.id.checkBox_dainfos).isEnabled());
        assertFalse(free.findViewById(R.id.editText_land).isEnabled());
        assertTrue(free.findViewById(R.id.checkBox_system).isEnabled());

        AppSettings.setDonator(RuntimeEnvironment.getApplication());
        Config.donateVersion = AppSettings.isDonator(RuntimeEnvironment.getApplication());
        Settings donator = Robolectric.buildActivity(Settings.class).setup().get();
        // donateVersion is reset right after setup, and the assertion still passes because the
        // activity reads it while it is built.
        Config.donateVersion = false;
        assertTrue(donator.findViewById(R.id.checkBox_dainfos).isEnabled());
    }

    @Test
    public void invalidColumnTextStoresTheDefault() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((EditText) settings.findViewById(R.id.editText_land)).setText("7");
        assertEquals(7, prefs.getInt("taskmanager_lander", 0));
        ((EditText) settings.findViewById(R.id.editText_land)).setText("x");
        // Text "x" stores the default 5 for taskmanager_lander.
        assertEquals(5, prefs.getInt("taskmanager_lander", 0));
        ((EditText) settings.findViewById(R.id.editText_port)).setText("99999999999");
        // 99999999999 is larger than an int can hold, so the default 3 is stored for
        // taskmanager_porter.
        assertEquals(3, prefs.getInt("taskmanager_porter", 0));
    }
}
