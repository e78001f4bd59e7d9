/*
 * Sorts AppInfo by name, ignoring case and one leading "<". For example, "<system>" compares as
 * "system>", so "Alpha" sorts before it. A name that is only "<" stays as it is.
 */
package de.peldevel.apk.taskmanager.apps;

import java.util.Comparator;

public class NameComparator implements Comparator {
	public int compareByName(AppInfo first, AppInfo second) {
		String name1 = first.name;
		String name2 = second.name;
		
		if (name1.startsWith("<") && (name1.length()>1)) name1 = name1.substring(1);
		if (name2.startsWith("<") && (name2.length()>1)) name2 = name2.substring(1);
		
		return name1.compareToIgnoreCase(name2);
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByName((AppInfo)arg0, (AppInfo)arg1);
	}
}
