/*
 * A long press switches Main to the grid layout and redraws with the current view mode; in simple
 * mode it first raises a pending refresh.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Config;

class GridLongClickListener implements View.OnLongClickListener {

	final Main main;

	GridLongClickListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) { 
		if(Config.simpleMode) {
			Config.pendingRefresh = true;
		}
		main.applyGridLayout();
		main.refreshLayout(main.viewMode);
		return true; 
	}
	
}
