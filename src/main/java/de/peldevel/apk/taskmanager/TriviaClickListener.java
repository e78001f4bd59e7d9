/*
 * Opens the trivia dialog that DialogFactory builds with a TriviaDismissListener, sized to the
 * parent's full width with a wrapped height.
 */
package de.peldevel.apk.taskmanager;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.taskmanager.actions.DialogFactory;
import de.peldevel.apk.taskmanager.util.Analytics;

class TriviaClickListener implements View.OnClickListener {

	final About about;

	TriviaClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction(about.context);
		AlertDialog dialog = DialogFactory.createDialog(about.context, new TriviaDismissListener(this), "trivia", about.context.getString(R.string.dialoge_trivia_title));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// Copying the current attributes first leaves everything except width and height as the
		// dialog had them.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);	
		dialog.show();
		// The same parameters are applied before and after show(), so the full-width size holds on
		// the shown window too.
		dialog.getWindow().setAttributes(lp);
	}
}
