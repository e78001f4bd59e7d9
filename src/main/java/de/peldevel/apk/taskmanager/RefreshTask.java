/*
 * Timer job that gathers process statistics into Main's shared maps. A run does nothing but log
 * while Main is reloading. In the foreground it also returns early if the last turn was too
 * recent. Otherwise it loads a snapshot and merges the pid, thread, time, tick and CPU maps
 * derived from it into Main. It copies current times and ticks into the previous maps when that
 * baseline is first set or is older than ten seconds. Handler messages ask Main to reload when a
 * reload is pending or when Main is in the background.
 */
package de.peldevel.apk.taskmanager;

import android.content.Context;

import de.peldevel.apk.common.util.AppSettings;

import java.util.Calendar;
import java.util.Map;
import java.util.TimerTask;

public class RefreshTask extends TimerTask {
	
	Context context;
	Main main;
	
	public RefreshTask(Context context, Main main) {
		this.context = context;
		this.main = main;
	}
	
	void logEvent(String info, boolean error) {
		main.log(info, error);
	}
	
	@Override
	public void run() {
		if(!main.reloading) {
			if(main.inForeground) {
				Calendar turnLimit = Calendar.getInstance();
				// The window is 9000 ms when AppSettings.isLowMemory is true and 22500 ms
				// otherwise. For example, with 22500 ms, a turn 10 s ago lies after the limit, so
				// the run returns.
				turnLimit.setTimeInMillis(turnLimit.getTimeInMillis() - (AppSettings.isLowMemory(main) ? 9000 : 22500));
				if(main.lastRefreshTurn != null && main.lastRefreshTurn.after(turnLimit)) {
					logEvent("[REFRESH] background", false);
					return;
				}
			}
			main.lastRefreshTurn = Calendar.getInstance();
			logEvent("[REFRESH] turn", false);
			Calendar fullLimit = Calendar.getInstance();
			fullLimit.setTimeInMillis(fullLimit.getTimeInMillis() - 10000L);
			// Once the baseline is older than 10 s, the current values become the new previous
			// values and the timestamp restarts.
			if(main.lastFullRefresh != null && main.lastFullRefresh.before(fullLimit)) {
				logEvent("[REFRESH] abandon", false);
				main.lastFullRefresh = Calendar.getInstance();
				for(String s : main.currentTimes.keySet())
					main.previousTimes.put(s, main.currentTimes.get(s));
				for(String s : main.currentTicks.keySet())
					main.previousTicks.put(s, main.currentTicks.get(s));
			}
			main.snapshot = main.loadSnapshot();
			Map<String, Integer> pids = main.collectPids(main.snapshot);
			for(String s : pids.keySet()) {
				// Main.swapMaps chooses which pid map receives the entries; if the other map is
				// empty, it is made to refer to the same map object.
				if(Main.swapMaps) {
					main.pidsPrimary.put(s, pids.get(s));
					if(main.pidsSecondary.size() == 0)
						main.pidsSecondary = main.pidsPrimary;
				} else {
					main.pidsSecondary.put(s, pids.get(s));
					if(main.pidsPrimary.size() == 0)
						main.pidsPrimary = main.pidsSecondary;
				}
			}
			// The pending flag is cleared before sending, so one pending reload yields one handler
			// message.
			if(main.reloadPending) {
				main.reloadPending = false;
				main.handler.sendEmptyMessage(0);
			}
			Map<String, Integer> threads = main.collectThreads(main.snapshot);
			for(String s : threads.keySet())
				main.threadCounts.put(s, threads.get(s));
			Map<String, Long> times = main.collectTimes();
			for(String s : times.keySet())
				main.currentTimes.put(s, times.get(s));
			Map<String, Long> ticks = main.collectTicks(main.snapshot);
			for(String s : ticks.keySet())
				main.currentTicks.put(s, ticks.get(s));
			// On the first run the baseline is taken right after the current maps are filled, so
			// previous and current start equal.
			if(main.lastFullRefresh == null) {
				main.lastFullRefresh = Calendar.getInstance();
				for(String s : main.currentTimes.keySet())
					main.previousTimes.put(s, main.currentTimes.get(s));
				for(String s : main.currentTicks.keySet())
					main.previousTicks.put(s, main.currentTicks.get(s));
			}
			Map<String, Float> cpu = main.collectCpu();
			for(String s : cpu.keySet())
				main.cpuLoad.put(s, cpu.get(s));
			// In the background the redraw flag is cleared and the handler is messaged to reload.
			if(!main.inForeground) {
				main.needsRedraw = false;
				main.handler.sendEmptyMessage(0);
			}
			logEvent("[REFRESH] done", false);
		} else {
			logEvent("[REFRESH] rejected", false);
		}
	}
	
}
