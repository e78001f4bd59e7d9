/*
 * Reads a raw resource, looked up by name in the application package, as UTF-8 text for
 * DialogFactory.
 */
package de.peldevel.apk.taskmanager.actions;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class RawResourceReader {
	public static String readRawResource(Context context, String message) throws IOException {
		String nl = "";
		// A leading "-" is stripped and turns on line breaks. For example, "-license" with lines
		// "a" and "b" yields "a<br>b<br>", while "license" yields "ab", because readLine drops the
		// line terminators.
		if (message.startsWith("-")) {
			nl = "<br>";
			message = message.substring(1);
		}
    	int resId = context.getApplicationContext().getResources().getIdentifier(message, "raw", context.getApplicationContext().getPackageName());
    	
    	// A name with no matching raw resource returns null rather than throwing an exception.
    	if (resId == 0) return null;
    		
		InputStream inputStream = context.getApplicationContext().getResources().openRawResource(resId);
		InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
		BufferedReader buffReader = new BufferedReader(inputReader);
    	String line;
    	StringBuffer text = new StringBuffer();
    	
    	while (( line = buffReader.readLine()) != null) {
  			text.append(line + nl);
    	}
    	buffReader.close();
    	return text.toString();
	}
}
