package de.peldevel.apk.common.util;

import android.app.ActivityManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Settings and device facts shared by the apps. The donator flag is kept apart from the settings,
 * so that resetting them keeps a donation.
 */
public final class AppSettings {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static int sdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isDonator(Context context) {
		return context.getSharedPreferences("donator", Context.MODE_PRIVATE).getBoolean("donator", false);
	}

	public static void setDonator(Context context) {
		context.getSharedPreferences("donator", Context.MODE_PRIVATE).edit().putBoolean("donator", true).commit();
	}

	public static boolean isLowMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi.lowMemory;
	}

	public static void resetState(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
	}

	/** Tells the backup service that the settings changed. */
	public static void update(Context context) {
		new BackupManager(context).dataChanged();
	}
}
