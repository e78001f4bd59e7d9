/*
 * Shows the settings screen and binds each control to a key in the default shared preferences.
 * onCreate loads each check box and text field from its stored value or a default, and sets the
 * radio groups and the system check box from Main's static flags. After loading each control it
 * attaches a listener object, most of which receive this activity and the preferences. onPause
 * calls AppSettings.update once when settingsChanged is true. Outside the donate build the
 * simple-mode section is disabled, and the icon-set row is hidden unless more than one icon set
 * exists.
 */
package de.peldevel.apk.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;
import de.peldevel.apk.taskmanager.common.icons.IconUtils;

public class Settings extends Activity {
    /**
     * Checked and reset in onPause. Any number of changes flagged before a pause lead to a single
     * AppSettings.update.
     */
    boolean settingsChanged = false;
    /**
     * The same object as this; the initializer runs at construction, so the field is non-null in
     * every lifecycle method.
     */
    Context context = this;


    // Disables the group and all of its children recursively
    private static void disableGroup(ViewGroup viewGroup) {
        viewGroup.setEnabled(false);
        int cntChilds = viewGroup.getChildCount();
        for (int n = 0; n < cntChilds; n++) {
            View view = viewGroup.getChildAt(n);
            // Nested groups are disabled first and then recursed into, so every descendant ends up
            // disabled but stays visible.
            if (view instanceof ViewGroup)
                disableGroup((ViewGroup) view);
            else
                view.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }


    /**
     * OnCreate() load the settings view and bind the controls to the preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IconUtils.apply(this);
        setContentView(R.layout.settings);

        // Every control below reads from this one preferences instance, and every listener that
        // takes preferences is given the same instance.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        CheckBox checkBordVibMenu = (CheckBox) this.findViewById(R.id.checkBox_menu);
        // Each stored value is applied before its listener is attached, so loading the initial
        // state does not fire the listener. Defaults: menu and button vibration on, refresh
        // vibration off.
        checkBordVibMenu.setChecked(settings.getBoolean("settings__vibrate_menu", true));
        checkBordVibMenu.setOnCheckedChangeListener(new VibrateMenuListener(this, settings));

        CheckBox checkBordVibBu = (CheckBox) this.findViewById(R.id.checkBox_button);
        checkBordVibBu.setChecked(settings.getBoolean("settings__vibrate_button", true));
        checkBordVibBu.setOnCheckedChangeListener(new VibrateButtonListener(this, settings));

        CheckBox checkBordVibRe = (CheckBox) this.findViewById(R.id.checkBox_refesh);
        checkBordVibRe.setChecked(settings.getBoolean("settings__vibrate_refresh", false));
        checkBordVibRe.setOnCheckedChangeListener(new VibrateRefreshListener(this, settings));

        CheckBox checkBordChangel = (CheckBox) this.findViewById(R.id.checkBox_changel);
        // Checked unless the stored version code equals the fixed value 12345. A missing key reads
        // as 0, so the box shows checked.
        checkBordChangel.setChecked(settings.getLong("settings__version_code", 0L) != 12345L);
        checkBordChangel.setOnCheckedChangeListener(new VersionCodeListener(this, settings));

        CheckBox checkBordDaInfos = (CheckBox) this.findViewById(R.id.checkBox_dainfos);
        checkBordDaInfos.setChecked(settings.getBoolean("taskmanager_header", true));
        checkBordDaInfos.setOnCheckedChangeListener(new HeaderToggleListener(this, settings));

        CheckBox checkBordDaButtons = (CheckBox) this.findViewById(R.id.checkBox_buttons);
        // The footer buttons default to off, while the header, labels and descriptions default to
        // on.
        checkBordDaButtons.setChecked(settings.getBoolean("taskmanager_footer", false));
        checkBordDaButtons.setOnCheckedChangeListener(new FooterToggleListener(this, settings));

        CheckBox checkBordDaLabels = (CheckBox) this.findViewById(R.id.checkBox_label);
        checkBordDaLabels.setChecked(settings.getBoolean("taskmanager_labels", true));
        checkBordDaLabels.setOnCheckedChangeListener(new LabelsToggleListener(this, settings));

        CheckBox checkBordDaDescr = (CheckBox) this.findViewById(R.id.checkBox_descr);
        checkBordDaDescr.setChecked(settings.getBoolean("taskmanager_descps", true));
        checkBordDaDescr.setOnCheckedChangeListener(new DescriptionToggleListener(this, settings));

        EditText cols_portrait = (EditText) this.findViewById(R.id.editText_port);
        // Stored integers are shown as text. The defaults 3 and 5 match the fallbacks
        // RefreshHandler uses for the same keys.
        cols_portrait.setText(String.valueOf(settings.getInt("taskmanager_porter", 3)));
        cols_portrait.addTextChangedListener(new PortraitColumnsWatcher(this, settings));

        EditText cols_landscape = (EditText) this.findViewById(R.id.editText_land);
        cols_landscape.setText(String.valueOf(settings.getInt("taskmanager_lander", 5)));
        cols_landscape.addTextChangedListener(new LandscapeColumnsWatcher(this, settings));

        RadioGroup radioTouch = (RadioGroup) findViewById(R.id.touch_GROUP);
        // The three radio groups start from Main's static flags rather than the preferences. Each
        // RadioButton is looked up only to obtain its id for check().
        if (Main.touchEnabled) {
            radioTouch.check(((RadioButton) findViewById(R.id.radio__touch_on)).getId());
        } else {
            radioTouch.check(((RadioButton) findViewById(R.id.radio__touch_off)).getId());
        }
        radioTouch.setOnCheckedChangeListener(new TouchRadioListener(this, settings));

        RadioGroup radioKillAll = (RadioGroup) findViewById(R.id.kill_GROUP);
        if (Main.killAll) {
            radioKillAll.check(((RadioButton) findViewById(R.id.radio__kill_on)).getId());
        } else {
            radioKillAll.check(((RadioButton) findViewById(R.id.radio__kill_off)).getId());
        }
        radioKillAll.setOnCheckedChangeListener(new KillAllRadioListener(this, settings));

        RadioGroup radioMem = (RadioGroup) findViewById(R.id.memory_GROUP);
        if (Main.memoryMode) {
            radioMem.check(((RadioButton) findViewById(R.id.radio__memory_on)).getId());
        } else {
            radioMem.check(((RadioButton) findViewById(R.id.radio__memory_off)).getId());
        }
        radioMem.setOnCheckedChangeListener(new MemoryRadioListener(this, settings));

        CheckBox checkBoxSS = (CheckBox) this.findViewById(R.id.checkBox_system);
        // Like the radio groups, this box starts from a static field in Main rather than from the
        // preferences.
        checkBoxSS.setChecked(Main.showSystem);
        checkBoxSS.setOnCheckedChangeListener(new SystemCheckListener(this, settings));

        // Outside the donate build the simple-mode section stays on screen but cannot be used.
        if (!Config.donateVersion) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.lLayout_simple);
            disableGroup(viewGroup);
        }
        // With one icon set or fewer the whole row is GONE and takes no space; otherwise its
        // button gets ResetClickListener.
        if (IconUtils.getIconSetCount() > 1) {
            Button checkBoxIcons = (Button) this.findViewById(R.id.checkBox__icon_set);
            checkBoxIcons.setOnClickListener(new ResetClickListener(this));
        } else {
            LinearLayout lllIcons = (LinearLayout) this.findViewById(R.id.llayout__icon_set);
            lllIcons.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item is tracked before dispatch; only the action-bar home item is consumed
        // here.
        Analytics.track(context);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before the update runs, so the next pause calls update again only if
        // the flag is set anew.
        if (settingsChanged) {
            settingsChanged = false;
            AppSettings.update(context);
        }
    }

}
