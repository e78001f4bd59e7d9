/*
 * A click selects view mode 1: logs the choice, marks viewModeChanged only when Main was in
 * another mode, clears Config.pendingRefresh and calls setViewMode(1, true).
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;

class ViewModeOneListener implements View.OnClickListener {

	final Main main;

	ViewModeOneListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		Analytics.logViewMode(main.context);
		// viewModeChanged is never reset here, so clicking the current mode keeps an earlier true.
		if(main.viewMode != 1)
			main.viewModeChanged  = true;
		Config.pendingRefresh = false;
		main.setViewMode(1, true);
	}
	
}
