/*
 * Maps a stored icon-set index to a drawable for the action bar. getIcon reads the index from the
 * default shared preferences, apply puts the result on an activity's action bar, and reset writes
 * index 0 back.
 */
package de.peldevel.apk.taskmanager.common.icons;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import de.peldevel.apk.taskmanager.R;

/**
 * The app's icon sets; the chosen set is stored under "settings__icon_set".
 */
public final class IconUtils {
	static final int[] ICON_SETS = {R.drawable.icon};

	public static int getIconSetCount() {
		return ICON_SETS.length;
	}

	public static int getIcon(Context context) {
		int set = PreferenceManager.getDefaultSharedPreferences(context).getInt("settings__icon_set", 0);
		// An index at or past the array length falls back to entry 0; with one set, a stored 3
		// gives ICON_SETS[0].
		return ICON_SETS[set < ICON_SETS.length ? set : 0];
	}

	public static void reset(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("settings__icon_set", 0).commit();
	}

	public static void apply(Activity activity) {
		ActionBar bar = activity.getActionBar();
		// An activity without an action bar is skipped.
		if (bar != null) bar.setIcon(getIcon(activity));
	}
}
