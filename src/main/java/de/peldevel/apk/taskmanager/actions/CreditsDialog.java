/*
 * Shows a credits dialog whose content is inline HTML built from localized strings and fixed
 * names. Because the text contains "<", DialogFactory wraps it in an HTML page instead of reading
 * a raw resource. CreditsClickListener closes the dialog.
 */
package de.peldevel.apk.taskmanager.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.taskmanager.R;

public class CreditsDialog {
	Context context;
	
	/**
	 * The slash is written as &#47; so the message contains no "://", and DialogFactory renders it
	 * as HTML instead of loading it as a URL.
	 */
	final String creditsLink = "<a href='https:&#47;/www.iconfinder.com/iconsets/crystalproject?readme'>";
	
	public CreditsDialog(Context context) {
		this.context = context;
	}
	
	public void show() {
		// The "\n" is the header argument of the five-parameter overload. Because it is not empty,
		// the header view keeps its normal height instead of collapsing to zero. The trailing
		// breaks add blank space below the list.
		AlertDialog d = DialogFactory.createDialog(this.context, new CreditsClickListener(this),
													"<br>" +
														this.context.getString(R.string.dialoge_credits_html_icons) +
														" " + creditsLink + "Jamie Sample</a> (origin)<br>" +
														"<br>" +
														this.context.getString(R.string.dialoge_credits_html_translations) + ":<br>" +
														"English<br>" +
														"Serbian " + this.context.getString(R.string.dialoge_credits_html_by) + " user_one<br>" +
														"Indonesian " + this.context.getString(R.string.dialoge_credits_html_by) + " user_two<br>" +
														"Chinese (simplified) " + this.context.getString(R.string.dialoge_credits_html_by) + " user_three<br>" +
														"Spanish " + this.context.getString(R.string.dialoge_credits_html_by) + " user_four<br>" +
														"Portuguese (Portugal) " + this.context.getString(R.string.dialoge_credits_html_by) + " user_five<br>" +
														"French " + this.context.getString(R.string.dialoge_credits_html_by) + " user_six & Robin S.<br>" +
														"<br><br><br><br><br><br>"
														, "\n", this.context.getString(R.string.dialoge_credits_title));
		// The window is set to fill the parent's width, while its height follows the content.
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window wnd = d.getWindow();
		wmlp.copyFrom(wnd.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wnd.setAttributes(wmlp);

		try {
			// A failing show is swallowed, so the caller gets no sign that the dialog did not
			// appear.
			d.show();
			d.getWindow().setAttributes(wmlp);
		} catch(Exception e) {
		}

	}
}
