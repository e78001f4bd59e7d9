/*
 * Stand-in for the support library's drawer toggle, called here under its shrunken name. It
 * listens to the DrawerLayout and names the home button's next action for accessibility.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class d implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final int openRes;
	private final int closeRes;

	public d(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
		this.activity = activity;
		this.openRes = openRes;
		this.closeRes = closeRes;
		drawerLayout.setDrawerListener(this);
	}

	private void describe(int res) {
		ActionBar bar = activity.getActionBar();
		if (bar != null) bar.setHomeActionContentDescription(res);
	}

	/** A drawer opened: the home button now closes it. */
	public void a(View drawerView) {
		describe(closeRes);
	}

	/** A drawer closed: the home button now opens it. */
	public void b(View drawerView) {
		describe(openRes);
	}
}
