package de.peldevel.apk.taskmanager;

import android.content.Context;

import de.peldevel.apk.common.util.AppSettings;

import java.util.Calendar;
import java.util.Map;
import java.util.TimerTask;

/**
 * Timer job that loads one snapshot and updates Main's per-key maps from it.
 */
public class RefreshTask extends TimerTask {
	
	Context context;
	Main main;
	
	public RefreshTask(Context context, Main main) {
		this.context = context;
		this.main = main;
	}
	
	void logEvent(String info, boolean throwsException) {
		main.log(info, throwsException);
	}
	
	@Override
	public void run() {
		// While a refresh is running, this turn does nothing except log "rejected".
		if(!main.reloading) {
			if(main.inForeground) {
				Calendar lastTurn2 = Calendar.getInstance();
				// In the foreground, a turn within 9000 ms (low memory) or 22500 ms of the last
				// one returns early. Example: a turn 5 s ago means return.
				lastTurn2.setTimeInMillis(lastTurn2.getTimeInMillis() - (AppSettings.isLowMemory(main) ? 9000 : 22500));
				if(main.lastRefreshTurn != null && main.lastRefreshTurn.after(lastTurn2)) {
					logEvent("[REFRESH] background", false);
					return;
				}
			}
			main.lastRefreshTurn = Calendar.getInstance();
			logEvent("[REFRESH] turn", false);
			Calendar lastFull2 = Calendar.getInstance();
			lastFull2.setTimeInMillis(lastFull2.getTimeInMillis() - 10000L);
			// Runs before the current maps are updated, so once the baseline is over 10 s old the
			// previous maps take the last turn's values.
			if(main.lastFullRefresh != null && main.lastFullRefresh.before(lastFull2)) {
				logEvent("[REFRESH] abandon", false);
				main.lastFullRefresh = Calendar.getInstance();
				for(String s : main.currentTimes.keySet())
					main.previousTimes.put(s, main.currentTimes.get(s));
				for(String s : main.currentTicks.keySet())
					main.previousTicks.put(s, main.currentTicks.get(s));
			}
			// One snapshot is shared by the pid, thread and tick collectors, so they all describe
			// the same moment.
			main.snapshot = main.loadSnapshot();
			Map<String, Integer> entries = main.collectPids(main.snapshot);
			for(String s : entries.keySet()) {
				// If the other map is empty, it is pointed at this same map object, and from then
				// on both names share one map.
				if(Main.swapMaps) {
					main.pidsPrimary.put(s, entries.get(s));
					if(main.pidsSecondary.size() == 0)
						main.pidsSecondary = main.pidsPrimary;
				} else {
					main.pidsSecondary.put(s, entries.get(s));
					if(main.pidsPrimary.size() == 0)
						main.pidsPrimary = main.pidsSecondary;
				}
			}
			if(main.reloadPending) {
				// Cleared before sending, so a single pending request yields a single message.
				main.reloadPending = false;
				main.handler.sendEmptyMessage(0);
			}
			Map<String, Integer> entries2 = main.collectThreads(main.snapshot);
			for(String s : entries2.keySet())
				main.threadCounts.put(s, entries2.get(s));
			Map<String, Long> entries3 = main.collectTimes();
			for(String s : entries3.keySet())
				main.currentTimes.put(s, entries3.get(s));
			Map<String, Long> entries4 = main.collectTicks(main.snapshot);
			for(String s : entries4.keySet())
				main.currentTicks.put(s, entries4.get(s));
			// On the first turn the baseline is seeded from the current values, so previous equals
			// current.
			if(main.lastFullRefresh == null) {
				main.lastFullRefresh = Calendar.getInstance();
				for(String s : main.currentTimes.keySet())
					main.previousTimes.put(s, main.currentTimes.get(s));
				for(String s : main.currentTicks.keySet())
					main.previousTicks.put(s, main.currentTicks.get(s));
			}
			Map<String, Float> entries6 = main.collectCpu();
			for(String s : entries6.keySet())
				main.cpuLoad.put(s, entries6.get(s));
			// Outside the foreground a message is sent on every completed turn, with needsRedraw
			// cleared first.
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
