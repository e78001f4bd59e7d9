/*
 * Sorts AppInfo by memory, largest first: 300 MB against 40 MB returns -1, so the larger app comes
 * first; equal sizes return 0.
 */
package de.peldevel.apk.taskmanager.apps;

import java.util.Comparator;

public class MemoryComparator implements Comparator {
	public int compareByMemory(AppInfo first, AppInfo second) {
		return first.memoryMb < second.memoryMb
			? 1 : first.memoryMb > second.memoryMb 
				? -1 : 0;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByMemory((AppInfo)arg0, (AppInfo)arg1);
	}
}
