/*
 * Toggles Main's drawer layout: opens the left drawer when neither side is open, otherwise closes
 * every open drawer.
 */
package de.peldevel.apk.taskmanager;

import android.view.Gravity;

class DrawerToggleRunnable implements Runnable {

	final Main main;

	DrawerToggleRunnable(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		if(!main.drawerLayout.isDrawerOpen(Gravity.LEFT) && !main.drawerLayout.isDrawerOpen(Gravity.RIGHT))
			main.drawerLayout.openDrawer(Gravity.LEFT);
		else
			main.drawerLayout.closeDrawers();
	}

}
