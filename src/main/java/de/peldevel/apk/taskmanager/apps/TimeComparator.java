/*
 * Sorts AppInfo by runtime, longest first: 600 seconds against 30 returns -1, so the longer one
 * comes first; equal runtimes return 0.
 */
package de.peldevel.apk.taskmanager.apps;

import java.util.Comparator;

public class TimeComparator implements Comparator {
	public int compareByTime(AppInfo first, AppInfo second) {
		return first.runtimeSeconds < second.runtimeSeconds
			? 1 : first.runtimeSeconds > second.runtimeSeconds
				? -1 : 0;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByTime((AppInfo)arg0, (AppInfo)arg1);
	}
}
