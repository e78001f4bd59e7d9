/*
 * A long press flips the stored "taskmanager_footer" boolean, which is read with a default of
 * false, so the first long press on an empty store sets it to true.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;

class FooterLongClickListener implements View.OnLongClickListener {

	final Main main;

	FooterLongClickListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) {
		Analytics.logAction(main.context);
		boolean on = main.preferences.getBoolean("taskmanager_footer", false);			
		main.preferences.edit().putBoolean("taskmanager_footer", !on).commit();
		AppSettings.isLowMemory(main.context);
		// Returning true consumes the long press.
		return true;
	}

}
