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
		if(!main.drawer.g(Gravity.LEFT) && !main.drawer.g(Gravity.RIGHT))
			main.drawer.e(Gravity.LEFT);
		else
			main.drawer.b();
	}

}
