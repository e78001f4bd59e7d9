/*
 * Logs each message, counts it as a reload through Analytics and calls Main.reloadData(false)
 * before the base Handler processes it.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.os.Message;

import de.peldevel.apk.taskmanager.util.Analytics;

class ReloadHandler extends Handler {

	final Main main;

	ReloadHandler(Main main) {
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg) {
		main.log("[RELOAD] handler", false);
		Analytics.logReload(main.context);
		main.reloadData(false);
		super.handleMessage(msg);
	}

}
