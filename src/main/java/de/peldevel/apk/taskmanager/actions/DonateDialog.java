/*
 * Shows the donation dialog, all from within the constructor. It first searches the installed
 * activities for three specific package names, one of them this app's package plus ".donator".
 * Each match is launched in a new task and sets donatorFound, which DonateClickListener reads
 * later. Then it builds the dialog from the raw resource "donate", adding a payment link only for
 * users not yet recorded as donators.
 */
package de.peldevel.apk.taskmanager.actions;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.R;
import de.peldevel.apk.taskmanager.util.Analytics;

public class DonateDialog {
	Context context;
	boolean donatorFound = false;
	
	public DonateDialog(Context context, boolean test) {
		this.context = context;
		
		Analytics.track(this.context);

		// Any Throwable here ends the search silently; matches already handled stay counted.
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			int appCount = 0;

			String myPackageName = this.context.getPackageName() + ".donator";

			for (ResolveInfo resolveInfo : this.context.getPackageManager().queryIntentActivities(intent, 0))
			{
				// Only activities of the three listed packages pass; all others are skipped.
				if (
						(!resolveInfo.activityInfo.packageName.equalsIgnoreCase("de.vendor.apk.vendordonator")) &&
						(!resolveInfo.activityInfo.packageName.equalsIgnoreCase(myPackageName)) &&
						(!resolveInfo.activityInfo.packageName.equalsIgnoreCase("de.vendor.apk.vendordayonce"))
						) continue;

				this.donatorFound = true;
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(launchIntent);

				appCount++;
				// At most two matching activities are launched per pass.
				if ( appCount >= 2 ) break;
			}
		} catch ( Throwable t ) {
		}

		// Retry without the launcher category
		if (!this.donatorFound)	{
			// This pass widens the query to every ACTION_MAIN activity, though the launch intent
			// still carries the launcher category.
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				int appCount = 0;

				String myPackageName = this.context.getPackageName() + ".donator";

				for (ResolveInfo resolveInfo : this.context.getPackageManager().queryIntentActivities(intent, 0))
				{
					if (
							(!resolveInfo.activityInfo.packageName.equalsIgnoreCase("de.vendor.apk.vendordonator")) &&
							(!resolveInfo.activityInfo.packageName.equalsIgnoreCase(myPackageName)) &&
							(!resolveInfo.activityInfo.packageName.equalsIgnoreCase("de.vendor.apk.vendordayonce"))
							) continue;

					this.donatorFound = true;
					Intent launchIntent = new Intent(Intent.ACTION_MAIN);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					launchIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.context.startActivity(launchIntent);

					appCount++;
					if ( appCount >= 2 ) break;
				}
			} catch ( Throwable t ) {
			}
		}
		
		String source	= "";
		String target	= "";
		// For non-donators, the placeholder comment in the resource is replaced by the localized
		// donation text. Donators pass empty strings, so DialogFactory wraps the resource
		// unchanged.
		if (!AppSettings.isDonator(this.context)) {
			source	= "<!--  -->";
			target	= String.format(context.getString(R.string.donna_mio), "PayPal", "http://apk.vendor.example/?PayPal");
		}
		
		// The title is a fixed English string; the header stays empty, so its view collapses.
		AlertDialog d = DialogFactory.createDialog(this.context, new DonateClickListener(this), "donate", "Donate", source, target);
		
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window wnd = d.getWindow();
		wmlp.copyFrom(wnd.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wnd.setAttributes(wmlp);

		try {
			d.show();
			d.getWindow().setAttributes(wmlp);
		} catch(Exception e) {
		}

	}
}
