package de.peldevel.apk.taskmanager;

import android.support.v4.widget.DrawerLayout;

/**
 * Closes the drawers, then unlocks both drawer lists, in that order.
 */
class ResetListsRunnable implements Runnable {
    final Main main;

    ResetListsRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.drawerLayout.closeDrawers();
        main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, main.firstDrawerList);
        main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, main.secondDrawerList);
    }
}
