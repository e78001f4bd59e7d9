/*
 * A long press switches Main to the list layout and redraws with the current view mode; in simple
 * mode it first raises a pending refresh.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Config;

class ListLongClickListener implements View.OnLongClickListener {

	final Main main;

	ListLongClickListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) { 
		if(Config.simpleMode) {
			Config.pendingRefresh = true;
		}
		main.applyListLayout();
		main.refreshLayout(main.viewMode);
		return true; 
	}
	
}
