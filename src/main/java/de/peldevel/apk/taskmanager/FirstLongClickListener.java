package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Config;

class FirstLongClickListener implements View.OnLongClickListener {

	final Main main;

	FirstLongClickListener(Main main) {
		this.main = main;
	}

	/**
	 * Returns true to consume the long click. pendingRefresh is set only in simple mode.
	 */
	@Override
	public boolean onLongClick(View v) { 
		if(Config.simpleMode) {
			Config.pendingRefresh = true;
		}
		main.applyFirst();
		main.refreshLayout(main.viewMode);
		return true; 
	}
	
}
