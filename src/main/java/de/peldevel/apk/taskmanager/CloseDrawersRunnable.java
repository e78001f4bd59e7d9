/*
 * When run, closes every open drawer of Main's drawer layout; DrawerItemClickListener posts it
 * after a delay.
 */
package de.peldevel.apk.taskmanager;

class CloseDrawersRunnable implements Runnable {
    final DrawerItemClickListener itemListener;

    CloseDrawersRunnable(DrawerItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void run() {
        itemListener.main.drawerLayout.closeDrawers();
    }
}
