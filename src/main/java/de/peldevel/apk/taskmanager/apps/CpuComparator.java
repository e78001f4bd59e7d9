/*
 * Sorts AppInfo by CPU share, highest first: 10% against 2% returns -1, so the 10% app comes
 * first; equal values return 0.
 */
package de.peldevel.apk.taskmanager.apps;

import java.util.Comparator;

public class CpuComparator implements Comparator {
	public int compareByCpu(AppInfo first, AppInfo second) {
		return first.cpuPercent < second.cpuPercent
			? 1 : first.cpuPercent > second.cpuPercent
				? -1 : 0;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByCpu((AppInfo)arg0, (AppInfo)arg1);
	}
}
