/*
 * Clicking the header logs the action, raises Config.pendingRefresh and asks Main.reloadData(true)
 * to reload.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;

class HeaderClickListener implements android.view.View.OnClickListener {
	
	final Main main;
	
	HeaderClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction(main.context);
		// The flag is set before the call, so it is already raised when reloadData runs.
		Config.pendingRefresh = true;
		main.reloadData(true);
	}

}
