/*
 * Holds one running app's display data and formats its numbers as padded, fixed-width strings for
 * list rows.
 */
package de.peldevel.apk.taskmanager.apps;

import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;

public class AppInfo {
	public Drawable icon;
	public String name = "";
	public String packageName = "";
	public String details = "";
	public int memoryMb = 0;
	public float cpuPercent = 0;
	public int runtimeSeconds = 0;
	
	public String formatMemory() {
		String memory = this.memoryMb + " MB";
		// Pads the number to three digit columns: 5 gives "  5 MB", 42 gives " 42 MB" and 512
		// gives "512 MB".
		if (memoryMb <= 9) memory = " " + memory;
		if (memoryMb < 100) memory = " " + memory; 
		return memory;
	}
	
	public String formatCpu() {
        DecimalFormat myFormatter = new DecimalFormat("#0.0");
        String output = myFormatter.format(cpuPercent);
		String cpu = output + " %";
		// Shows one decimal place, padded to five characters: 3.14 gives "  3.1 %" and 12.5 gives
		// " 12.5 %".
		if (output.length() < 5) cpu = " " + cpu;
		if (output.length() < 4) cpu = " " + cpu;
		return cpu;
	}
	
	public String formatRuntime() {
		int tm = this.runtimeSeconds / 60;
		String runtimeM = Integer.toString(tm);
		if (runtimeM.length() < 2) runtimeM = " " + runtimeM;
		// Minutes are not capped at an hour: 125 seconds give " 2:05" and 3700 seconds give
		// "61:40".
		int ts = this.runtimeSeconds-tm*60;
		String runtimeS = new DecimalFormat("00").format(ts);
		return runtimeM + ":" + runtimeS;
	}
}
