/*
 * On click, records an analytics event and starts an ACTION_VIEW intent for a fixed web address,
 * with the About screen's app label appended as the query string.
 */
package de.peldevel.apk.taskmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;

class WebsiteClickListener implements View.OnClickListener {
    final About about;

    WebsiteClickListener(About about) {
        this.about = about;
    }

	@Override
	public void onClick(View v)
	{
        Analytics.track(about.context);
		String url = "http://apps.taskapp.example/?" + about.appLabel;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        about.startActivity(i);
	}
}
