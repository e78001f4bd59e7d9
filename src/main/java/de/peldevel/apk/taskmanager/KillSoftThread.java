package de.peldevel.apk.taskmanager;

import de.peldevel.apk.taskmanager.apps.AppInfo;

/**
 * Runs main.killApp with false for one app off the UI thread; main is reached through the listener
 * chain.
 */
class KillSoftThread extends Thread {
    final KillSoftClickListener owner;
    private final AppInfo appInfo;

    KillSoftThread(KillSoftClickListener killSoftClickListener, AppInfo appInfo) {
        this.owner = killSoftClickListener;
        this.appInfo = appInfo;
    }

    public void run() {
        this.owner.owner.owner.main.killApp(this.appInfo, false);
    }
}
