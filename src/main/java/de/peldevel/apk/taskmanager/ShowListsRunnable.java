package de.peldevel.apk.taskmanager;

import android.support.v4.widget.DrawerLayout;

/**
 * Locks both drawer lists open, so they stay in step.
 */
class ShowListsRunnable implements Runnable {
    final Main main;

    ShowListsRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, main.firstDrawerList);
        main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, main.secondDrawerList);
    }
}
