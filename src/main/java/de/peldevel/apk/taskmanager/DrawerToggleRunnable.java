package de.peldevel.apk.taskmanager;

import android.view.Gravity;

class DrawerToggleRunnable implements Runnable {

	final Main main;

	DrawerToggleRunnable(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// Makes the first call only when both side checks return false.
		if(!main.drawerLayout.g(Gravity.LEFT) && !main.drawerLayout.g(Gravity.RIGHT))
			main.drawerLayout.e(Gravity.LEFT);
		else
			main.drawerLayout.b();
	}

}
