/*
 * Records app events as info lines in the Android log under the tag "Analytics", each line being
 * the event name, " @" and the caller's package name. Each public method only fixes which name is
 * written.
 */
package de.peldevel.apk.taskmanager.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: each call writes one log line naming the event.
 */
public final class Analytics {

	private static void event(Context context, String name) {
		Log.i("Analytics", name + " @" + context.getPackageName());
	}

	public static void track(Context context) {
		event(context, "track");
	}

	public static void logAction(Context context) {
		event(context, "action");
	}

	public static void onItemAction(Context context) {
		event(context, "item");
	}

	public static void onAction(Context context) {
		event(context, "setting");
	}

	public static void logReload(Context context) {
		event(context, "reload");
	}

	public static void logViewMode(Context context) {
		event(context, "viewmode");
	}
}
