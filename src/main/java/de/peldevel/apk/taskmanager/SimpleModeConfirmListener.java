/*
 * On the positive button of a confirmation dialog, flips Config.simpleMode when
 * Config.simpleModeToggleable allows it, then saves the resulting value under
 * "taskmanager_simple".
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;

class SimpleModeConfirmListener implements DialogInterface.OnClickListener {

	final Main main;

	SimpleModeConfirmListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			Analytics.logAction(main.getApplicationContext());
			if(Config.simpleModeToggleable)
				Config.simpleMode = !Config.simpleMode;
			// The store is written even when toggling is not allowed; it then holds the unchanged
			// mode.
			main.preferences.edit().putBoolean("taskmanager_simple", Config.simpleMode).commit();
			AppSettings.isLowMemory(main.context);
			break;
		}

	}
}
