/*
 * After each text change, saves the integer value of the portrait edit field under
 * "taskmanager_porter". Only afterTextChanged acts; the other two callbacks are empty.
 */
package de.peldevel.apk.taskmanager;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PortraitColumnsWatcher implements TextWatcher {

	private final SharedPreferences preferences;
	final Settings settings;

	PortraitColumnsWatcher(Settings settings, SharedPreferences preferences) {
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The fallback of 3 is stored when parsing fails. For example, an empty field or "abc"
		// makes parseInt throw, so 3 is written.
		int port = 3;
		try {
			// The text is read back from R.id.editText_port through Settings, not from the
			// Editable passed in.
			port = Integer.parseInt(((EditText)settings.findViewById(R.id.editText_port)).getText().toString());
		} catch(Exception e) {}
		preferences.edit().putInt("taskmanager_porter", port).commit();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
