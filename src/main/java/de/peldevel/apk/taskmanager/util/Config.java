package de.peldevel.apk.taskmanager.util;

/**
 * Flags shared by Main, its listeners, the settings and the list adapter.
 */
public final class Config {
	/** From AppSettings.isDonator at start; the free version keeps the display group disabled. */
	public static boolean donateVersion = false;
	/** Pref "taskmanager_simple": all stats lines, list in name order. */
	public static boolean simpleMode = false;
	public static boolean simpleModeToggleable = true;
	public static boolean advancedMode = false;
	public static boolean hideUnnamed = false;
	/** List (false, false), grid (true, false) or icon grid (true, true). */
	public static boolean gridMode = false;
	public static boolean compactMode = false;
	/** Pref "taskmanager_labels": names under the icons of the icon grid. */
	public static boolean showLabels = true;
	/** Pref "taskmanager_descps". */
	public static boolean showDescriptions = true;
	/** Set by the listeners; the next reloadData clears it and refreshes instead. */
	public static boolean pendingRefresh = false;
}
