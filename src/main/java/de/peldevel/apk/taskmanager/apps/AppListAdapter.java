/*
 * Binds a list of AppInfo objects to rows of the given layout, reusing recycled rows through a
 * ViewHolder kept in each row's tag. Config.compactMode and Config.showLabels decide whether the
 * details text and the name appear.
 */
package de.peldevel.apk.taskmanager.apps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.R;
import de.peldevel.apk.taskmanager.util.Config;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter {
	Context context; 
	int layoutId;
	ArrayList items = null;
	
	public AppListAdapter (Context context, int layoutId, ArrayList items) {
	       super(context, layoutId, items);
	       this.context = context;
	       this.layoutId = layoutId;
	       this.items = items;
	}
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 View row = convertView;
		 ViewHolder holder = null;
		 
		 if (row == null) {
			 // The context must be an Activity, because its inflater is reached through a cast.
			 LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			 row = inflater.inflate(layoutId, parent, false);
			 holder = new ViewHolder();
			 holder.icon = (ImageView)row.findViewById(R.id.icn);
			 holder.name = (TextView)row.findViewById(R.id.txt);
			 // In compact mode the details view is never looked up, so the holder keeps null and
			 // the later null check skips it.
			 if (!Config.compactMode) holder.details = (TextView)row.findViewById(R.id.dat);
			 else holder.details = null;
			 row.setTag(holder);
         } else {
        	 holder = (ViewHolder)row.getTag();
         }

		 // Each row reads its AppInfo by position from the list passed to the constructor.
		 holder.icon.setImageDrawable(((AppInfo)items.get(position)).icon);
		 if (Config.compactMode && !Config.showLabels) holder.name.setVisibility(View.GONE);  
		 else holder.name.setText(((AppInfo)items.get(position)).name);
		 if ((holder.details != null) && !Config.compactMode) holder.details.setText(((AppInfo)items.get(position)).details);
		 
		 return row;
	 }
}
