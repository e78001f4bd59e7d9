/*
 * Posted by SwipeRefreshListener, reloads Main's data with true, then marks Main as needing a
 * redraw.
 */
package de.peldevel.apk.taskmanager;

class RefreshRunnable implements Runnable {

	final SwipeRefreshListener owner;

	RefreshRunnable(SwipeRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.main.reloadData(true);
		owner.main.needsRedraw = true;
	}

}
