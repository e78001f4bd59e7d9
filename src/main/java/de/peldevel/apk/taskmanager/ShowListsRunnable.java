package de.peldevel.apk.taskmanager;

/**
 * Applies value 2 to both drawer lists so they stay in step.
 */
class ShowListsRunnable implements Runnable {
    final Main main;

    ShowListsRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.drawerLayout.a(2, main.firstDrawerList);
        main.drawerLayout.a(2, main.secondDrawerList);
    }
}
