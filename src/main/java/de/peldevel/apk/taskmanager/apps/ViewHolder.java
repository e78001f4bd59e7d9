/*
 * Caches a list row's icon, name and details views; details is null in compact mode.
 */
package de.peldevel.apk.taskmanager.apps;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView name;
	TextView details;
}
