/*
 * On a swipe-to-refresh gesture, hides the spinner at once and posts a RefreshRunnable with zero
 * delay, so the reload runs in a later pass of the message loop instead of inside the callback.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final Main main;
	private final android.support.v4.widget.SwipeRefreshLayout layout;

	SwipeRefreshListener(Main main, SwipeRefreshLayout layout) {
		this.main = main;
		this.layout = layout;
	}

	@Override
	public void onRefresh() {
		layout.setRefreshing(false);
		new Handler().postDelayed(new RefreshRunnable(this), 0L);
	}
}
