/*
 * Runs main.killApp with true for one app off the UI thread; main is reached through the listener
 * chain.
 */
package de.peldevel.apk.taskmanager;

import de.peldevel.apk.taskmanager.apps.AppInfo;

class KillHardThread extends Thread {
    final KillHardClickListener owner;
    private final AppInfo appInfo;

    KillHardThread(KillHardClickListener killHardClickListener, AppInfo appInfo) {
        this.owner = killHardClickListener;
        this.appInfo = appInfo;
    }

    public void run() {
        this.owner.owner.owner.main.killApp(this.appInfo, true);
    }
}
