package de.peldevel.apk.taskmanager;

import android.app.ActivityManager;

import de.peldevel.apk.taskmanager.apps.AppInfo;
import de.peldevel.apk.taskmanager.apps.CpuComparator;
import de.peldevel.apk.taskmanager.apps.MemoryComparator;
import de.peldevel.apk.taskmanager.apps.NameComparator;
import de.peldevel.apk.taskmanager.apps.TimeComparator;
import de.peldevel.apk.taskmanager.util.Config;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Rebuilds the app list when needed, then the stats text, and finally signals uiHandler.
 */
class ReloadRunnable implements Runnable {
    final Main main;

    ReloadRunnable(Main main) {
        this.main = main;
    }

    public void run() {
        Map<String, Boolean> tmpCachedApps = new HashMap();
        // The list is rebuilt only before the first load or when a reload is requested; otherwise
        // only the stats text changes.
        if (!this.main.listLoaded || this.main.reloadRequested) {
            ArrayList<AppInfo> combApps;
            AppInfo ar;
            this.main.log("[RELOAD] comb", Boolean.valueOf(false));

            // Keys collapse duplicates, so several processes of one package give one row.
            for (String str : this.main.packagesByProcess.values()) {
                tmpCachedApps.put(str, Boolean.valueOf(false));
            }

            this.main.combinedApps = new ArrayList();
            Iterator<String> i = tmpCachedApps.keySet().iterator();
            while (i.hasNext()) {
                String pkg = (String) i.next();
                ar = new AppInfo();
                ar.packageName = pkg;
                ar.name = this.main.getAppName(pkg);
                // apps without a resolved label are left out
                if (Config.advancedMode && Config.hideUnnamed && ar.name.equals("<" + ar.packageName + ">")) {
                    continue;
                }
                ar.icon = this.main.getAppIcon(pkg);
                // Packages missing from a map keep the AppInfo default for that value.
                if (this.main.cpuByPackage.get(pkg) != null) {
                    ar.cpuPercent = ((Float) this.main.cpuByPackage.get(pkg)).floatValue();
                }
                if (this.main.runtimeByPackage.get(pkg) != null) {
                    ar.runtimeSeconds = ((Integer) this.main.runtimeByPackage.get(pkg)).intValue();
                }
                // memoryMode reads memoryByPackage, otherwise fallbackMemoryByPackage.
                if (Main.memoryMode) {
                    if (this.main.memoryByPackage.get(pkg) != null) {
                        ar.memoryMb = ((Integer) this.main.memoryByPackage.get(pkg)).intValue();
                    }
                } else if (this.main.fallbackMemoryByPackage.get(pkg) != null) {
                    ar.memoryMb = ((Integer) this.main.fallbackMemoryByPackage.get(pkg)).intValue();
                }

                this.main.combinedApps.add(ar);
            }
            this.main.log("[RELOAD] sort", Boolean.valueOf(false));
            combApps = this.main.combinedApps;
            // Name sort first; Collections.sort is stable, so rows tied in the mode sort below
            // stay alphabetical.
            Collections.sort(combApps, new NameComparator());
            if (!Config.simpleMode) {
                // Modes 1, 2 and 3 sort by CPU, runtime and memory; any other mode, and summary
                // mode, keeps name order.
                switch (this.main.viewMode) {
                    case 1:
                        Collections.sort(this.main.combinedApps, new CpuComparator());
                        break;
                    case 2:
                        Collections.sort(this.main.combinedApps, new TimeComparator());
                        break;
                    case 3:
                        Collections.sort(this.main.combinedApps, new MemoryComparator());
                        break;
                }
            }
        }
        this.main.log("[RELOAD] adds", Boolean.valueOf(false));
        this.main.statsText = "";
        boolean showAll = false;
        // Each stats line shows in advanced or summary mode, or when the display mode matches it:
        // 3 memory, 1 CPU, 2 uptime.
        if (Config.advancedMode || Config.simpleMode || this.main.viewMode == 3) {
            showAll = true;
        }
        if (showAll) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) this.main.getSystemService("activity")).getMemoryInfo(mi);
            // If availMem cannot be read this default shows as 1 MB.
            long availableMem = 1048576;
            try {
                availableMem = mi.availMem;
            } catch (Throwable th) {
                //ignore
            }
            // Total memory is parsed only while it still equals 1048576, so a failed read is
            // retried next time.
            if (Main.totalMemory == 1048576) {
                try {
                    // total memory is read from the first line of /proc/meminfo (in kB)
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                    String line = reader.readLine();
                    reader.close();
                    String totRam = "0";
                    // Keeps every digit in order: "MemTotal: 2048000 kB" gives "02048000", and
                    // times 1024 gives bytes.
                    for (int i2 = 0; i2 < line.length(); i2++) {
                        try {
                            totRam = totRam + Integer.parseInt(line.subSequence(i2, i2 + 1).toString());
                        } catch (Exception e) {
                        }
                    }
                    Main.totalMemory = 1024 * Long.parseLong(totRam);
                } catch (Throwable th2) {
                    //ignore
                }
            }
            // Bytes divided by 1048576 give whole MB, e.g. 2097152000 bytes shows as 2000 MB.
            this.main.statsText += this.main.getString(R.string.ram_pre) + ": " + (availableMem / 1048576) + " MB " + this.main.getString(R.string.ram_of) + " " + (Main.totalMemory / 1048576) + " MB " + this.main.getString(R.string.ram_free);
        }
        if (Config.advancedMode || Config.simpleMode) {
            this.main.statsText += "\n";
        }
        showAll = false;
        if (Config.advancedMode || Config.simpleMode || this.main.viewMode == 1) {
            showAll = true;
        }
        if (showAll) {
            float f;
            try {
                // Load is work ticks over all ticks since the previous sample: work +300, idle
                // +700 gives 0.3, shown as 30 %. Missing samples throw and give 0.
                f = ((float) (((Long) this.main.currentTimes.get("work")).longValue() - ((Long) this.main.previousTimes.get("work")).longValue())) / ((float) ((((Long) this.main.currentTimes.get("work")).longValue() - ((Long) this.main.previousTimes.get("work")).longValue()) + (((Long) this.main.currentTimes.get("idle")).longValue() - ((Long) this.main.previousTimes.get("idle")).longValue())));
            } catch (Exception e2) {
                f = 0.0f;
            }
            // No ticks elapsed gives 0/0, i.e. NaN; NaN and negative values show as 0.
            if (Float.isNaN(f) || f < 0.0f) {
                f = 0.0f;
            }
            Main main = this.main;
            main.statsText += main.getString(R.string.cpuload) + ": " + new DecimalFormat("#0").format((double) (f * 100.0f)) + " %";
        }
        if (Config.advancedMode || Config.simpleMode) {
            this.main.statsText += "\n";
        }
        showAll = false;
        if (Config.advancedMode || Config.simpleMode || this.main.viewMode == 2) {
            showAll = true;
        }
        if (showAll) {
            String timeStr;
            try {
                BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/uptime")), 1000);
                // Collapses runs of spaces so the split puts uptime seconds first.
                String line2 = bf.readLine().replaceAll("  *", " ");
                bf.close();
                String[] parts = null;
                parts = line2.split(" ");
                // Whole minutes since boot split into days, hours and minutes: 90061.5 s gives
                // 1501 min, shown as 1 day, 1:01.
                long minutes = (long) Float.parseFloat(parts[0]) / 60;
                long hours = minutes / 60;
                long dayCount = hours / 24;
                long hoursDayCount = hours - (24 * dayCount);
                long dayMinutes = minutes - (((24 * dayCount) + hoursDayCount) * 60);
                timeStr = dayCount + " " + this.main.getString(R.string.days) + ", " + hoursDayCount + ":" + new DecimalFormat("00").format(dayMinutes) + " " + this.main.getString(R.string.hours);
            } catch (Exception e3) {
                // On failure the uptime label appears with an empty value.
                timeStr = "";
                e3.printStackTrace();
            }
            Main main2 = this.main;
            main2.statsText += main2.getString(R.string.uptime) + ": " + timeStr;
        }
        if (!this.main.listLoaded || this.main.reloadRequested) {
            tmpCachedApps = new HashMap();
            for (String str2 : this.main.packagesByProcess.values()) {
                tmpCachedApps.put(str2, Boolean.valueOf(false));
            }

            // Fills each row's detail text for the current display mode; other modes leave it
            // unchanged.
            for (AppInfo ai : this.main.combinedApps) {
                switch (this.main.viewMode) {
                    case 1:
                        ai.details = ai.formatCpu();
                        break;
                    case 2:
                        ai.details = ai.formatRuntime();
                        break;
                    case 3:
                        ai.details = ai.formatMemory();
                        break;
                    default:
                        break;
                }

            }


        }
        // Signals uiHandler with message 0 whether or not the list was rebuilt.
        this.main.uiHandler.sendEmptyMessage(0);
    }
}
