package de.peldevel.apk.taskmanager;

/**
 * Calls b(), then applies value 0 to both drawer lists, in that order.
 */
class ResetListsRunnable implements Runnable {
    final Main main;

    ResetListsRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.drawerLayout.b();
        main.drawerLayout.a(0, main.firstDrawerList);
        main.drawerLayout.a(0, main.secondDrawerList);
    }
}
