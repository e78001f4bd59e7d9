/*
 * Builds the app's OK-only information dialogs from a layout that holds a header TextView and a
 * WebView. The three shorter overloads fill the unused header, source and target with empty
 * strings and pass on to the seven-argument version. The message decides how the content loads: as
 * a URL, as inline HTML, or as the name of a raw resource read through RawResourceReader, where
 * one placeholder can be replaced.
 */
package de.peldevel.apk.taskmanager.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.R;
import de.peldevel.apk.taskmanager.common.icons.IconUtils;

import java.io.IOException;

public final class DialogFactory {
	
	public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener saveListener, String message, String title) {
		return createDialog(context, saveListener, message, "", title, "", "");		
	}
	
	public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener saveListener, String message, String header, String title) {
		return createDialog(context, saveListener, message, header, title, "", "");		
	}

	public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener saveListener, String message, String title, String source, String target) {
		return createDialog(context, saveListener, message, "", title, source, target);		
	}
	
	public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener saveListener, String message, String header, String title, String source, String target) {
    	LayoutInflater factory = LayoutInflater.from(context);
    	final View textEntryView = factory.inflate(R.layout.dialoge, null);
    	WebView contentView = (WebView)textEntryView.findViewById(R.id.dialoge_content);
    	TextView headerView = (TextView)textEntryView.findViewById(R.id.dialoge_header);
    	
    	// A null or empty header collapses the header view to zero height.
    	if ((header != null) && (header.length() > 0)) headerView.setText(header);
    	else headerView.setHeight(0);
    	
    	// The checks run in order, so any "://" makes the whole message load as a URL, even if it
    	// also contains "<".
    	if (message.contains("://")) contentView.loadUrl(message);
    	else if (message.contains("<")) {
    		contentView.getSettings().setDefaultTextEncodingName("utf-8");
    		contentView.loadDataWithBaseURL(null, "<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + message + "</body></html>", "text/html", "UTF-8",null);
    	}
    	else {
			// An IOException leaves the WebView empty, but the dialog is still returned.
			try {
				// With no replacement pair, the resource is wrapped in a UTF-8 HTML page. With
				// both strings set, every occurrence of source is replaced by target and the
				// result is loaded without the wrapper.
				if ((source.length() == 0) || (target.length() == 0)) {
					contentView.getSettings().setDefaultTextEncodingName("utf-8");
					contentView.loadDataWithBaseURL("http://www.example.com", "<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + RawResourceReader.readRawResource(context, message) + "</body></html>", "text/html", "UTF-8", null);
				}
				else contentView.loadDataWithBaseURL(null, RawResourceReader.readRawResource(context, message).replace(source, target), "text/html", "UTF-8", null);
			} catch (IOException e) {
				// ignore
			}
    	}
    	
    	// The dialog is created but not shown; callers adjust the window and call show themselves.
    	return new AlertDialog.Builder(context)
    				.setTitle(title)
					.setIcon(IconUtils.getIcon(context))
					.setView(textEntryView)
					.setPositiveButton(android.R.string.ok, saveListener)
					.create();
    }
}
