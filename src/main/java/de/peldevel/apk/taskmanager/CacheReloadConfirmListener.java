/*
 * Handles the answer to a confirmation dialog: only the positive button acts, logging the action
 * through Analytics and Main.log, then handing Main.clearCacheDir the app's cache directory.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;

import java.io.File;

class CacheReloadConfirmListener implements DialogInterface.OnClickListener {

	final Main main;

	CacheReloadConfirmListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			Analytics.logAction(main.getApplicationContext());
			main.log("[RELOAD]");
			// A new File is built from the absolute path of the context's cache directory before
			// Main clears it.
			main.clearCacheDir(new File(main.context.getCacheDir().getAbsolutePath()));
			AppSettings.isLowMemory(main.context);
			break;
		}
	}

}
