/*
 * Shows the license text from the raw resource "license", with the changelog header string above
 * it; LicenseClickListener closes the dialog.
 */
package de.peldevel.apk.taskmanager.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.taskmanager.R;

public class LicenseDialog {
	Context context;
	
	public LicenseDialog(Context context) {
		this.context = context;
	}
	
	public void show() {
		// The leading "-" makes RawResourceReader end every line with <br>, so the line breaks of
		// the plain text survive in the HTML page.
		AlertDialog d = DialogFactory.createDialog(this.context, new LicenseClickListener(this),
													"-license",
													this.context.getString(R.string.dialoge_changelog_header),
													this.context.getString(R.string.dialoge_license_title));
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
