/*
 * Handles a tap on an About screen entry: it records the event through Analytics with the About
 * screen's context, then starts a view intent that opens a store search for the publisher's apps.
 */
package de.peldevel.apk.taskmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;

/**
 * Opens the store's list of the publisher's apps.
 */
class AppsClickListener implements View.OnClickListener {
    final About about;

    AppsClickListener(About about) {
        this.about = about;
    }

	@Override
	public void onClick(View v)
	{
        Analytics.track(about.context);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sam%20Doe"));
        about.startActivity(i);
	}
}
