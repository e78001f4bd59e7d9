/*
 * Button handler for the trivia dialog: whichever button is pressed, logs the action with the
 * owning About screen's context and dismisses the dialog.
 */
package de.peldevel.apk.taskmanager;

import android.content.DialogInterface;

import de.peldevel.apk.taskmanager.util.Analytics;

class TriviaDismissListener implements DialogInterface.OnClickListener {

	final TriviaClickListener owner;

	TriviaDismissListener(TriviaClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialoge, int which) {
		Analytics.logAction(owner.about.context);
		dialoge.dismiss();			
	}

}
