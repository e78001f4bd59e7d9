/*
 * Rebuilds the task list and the summary text, then signals main.uiHandler. If the list is not
 * loaded yet or a reload was requested, it merges main's per-package maps into new AppInfo entries
 * in main.combinedApps and sorts them. On every run it recomputes statsText from memory, CPU and
 * uptime figures; after a rebuild it also fills each entry's details for the current viewMode. All
 * results go into main's shared fields.
 */
package de.peldevel.apk.taskmanager;

import android.app.ActivityManager;
import android.content.Context;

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
import java.util.Map;

class ReloadRunnable implements Runnable {
    final Main main;

    ReloadRunnable(Main main) {
        this.main = main;
    }

    public void run() {
        // Keys are package names, so a package with several processes appears only once; the
        // Boolean values are never read.
        Map<String, Boolean> tmpCachedApps = new HashMap<>();
        if (!this.main.listLoaded || this.main.reloadRequested) {
            this.main.log("[RELOAD] comb", false);

            for (String str : this.main.packagesByProcess.values()) {
                tmpCachedApps.put(str, false);
            }

            this.main.combinedApps = new ArrayList<>();
            for (String pkg : tmpCachedApps.keySet()) {
                AppInfo ar = new AppInfo();
                ar.packageName = pkg;
                ar.name = this.main.getAppName(pkg);
                // apps without a resolved label are left out
                if (Config.advancedMode && Config.hideUnnamed && ar.name.equals("<" + ar.packageName + ">")) {
                    continue;
                }
                ar.icon = this.main.getAppIcon(pkg);
                // Each map may lack a package, in which case that field keeps its AppInfo default.
                if (this.main.cpuByPackage.get(pkg) != null) {
                    ar.cpuPercent = this.main.cpuByPackage.get(pkg);
                }
                if (this.main.runtimeByPackage.get(pkg) != null) {
                    ar.runtimeSeconds = this.main.runtimeByPackage.get(pkg);
                }
                if (Main.memoryMode) {
                    if (this.main.memoryByPackage.get(pkg) != null) {
                        ar.memoryMb = this.main.memoryByPackage.get(pkg);
                    }
                } else if (this.main.fallbackMemoryByPackage.get(pkg) != null) {
                    ar.memoryMb = this.main.fallbackMemoryByPackage.get(pkg);
                }

                this.main.combinedApps.add(ar);
            }
            this.main.log("[RELOAD] sort", false);
            // Sorting by name first and then with the stable Collections.sort keeps entries that
            // tie under the CPU, time or memory comparator in name order. Simple mode, viewMode 0
            // and any other value keep plain name order.
            Collections.sort(this.main.combinedApps, new NameComparator());
            if (!Config.simpleMode) {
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
        this.main.log("[RELOAD] adds", false);
        // In advanced or simple mode all three figures appear, separated by newlines; otherwise
        // only the one matching viewMode is shown (3 memory, 1 CPU, 2 uptime).
        this.main.statsText = "";
        boolean showAll = false;
        if (Config.advancedMode || Config.simpleMode || this.main.viewMode == 3) {
            showAll = true;
        }
        if (showAll) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) this.main.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
            // The starting value of 1048576 bytes is replaced by availMem; dividing by 1048576
            // below turns bytes into MB.
            long availableMem = 1048576;
            try {
                availableMem = mi.availMem;
            } catch (Throwable th) {
                //ignore
            }
            // While totalMemory still equals 1048576 it has not been read, so /proc/meminfo is
            // parsed again on each run until a read succeeds.
            if (Main.totalMemory == 1048576) {
                try {
                    // total memory is read from the first line of /proc/meminfo (in kB)
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                    String line = reader.readLine();
                    reader.close();
                    String totRam = "0";
                    // Each character that parses as a digit is appended to totRam, and other
                    // characters throw and are skipped. For the line "MemTotal: 2048000 kB",
                    // totRam becomes "02048000", which is 2048000 kB; multiplying by 1024 gives
                    // bytes.
                    for (int i = 0; i < line.length(); i++) {
                        try {
                            totRam = totRam + Integer.parseInt(line.subSequence(i, i + 1).toString());
                        } catch (Exception e) {
                        }
                    }
                    Main.totalMemory = 1024 * Long.parseLong(totRam);
                } catch (Throwable th) {
                    //ignore
                }
            }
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
                // Load is the share of work time between the previousTimes and currentTimes
                // snapshots. Work going from 300 to 400 and idle from 900 to 1200 gives 100 / (100
                // + 300) = 0.25, shown as "25 %". A missing key unboxes null and lands in the
                // catch.
                f = (float) (this.main.currentTimes.get("work") - this.main.previousTimes.get("work")) / ((this.main.currentTimes.get("work") - this.main.previousTimes.get("work")) + (this.main.currentTimes.get("idle") - this.main.previousTimes.get("idle")));
            } catch (Exception e) {
                f = 0.0f;
            }
            // Equal snapshots give 0 / 0, which is NaN in float division, so the load is shown as
            // 0.
            if (Float.isNaN(f) || f < 0.0f) {
                f = 0.0f;
            }
            this.main.statsText += this.main.getString(R.string.cpuload) + ": " + new DecimalFormat("#0").format(f * 100.0f) + " %";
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
                // Runs of spaces are collapsed so that split(" ") puts the seconds since boot in
                // parts[0].
                String line = bf.readLine().replaceAll("  *", " ");
                bf.close();
                String[] parts = line.split(" ");
                // For 93784.5 seconds this gives 1563 minutes, 26 hours and 1 day. That leaves 2
                // hours and 1563 - 26 * 60 = 3 minutes, shown as 1 day-word, 2:03 hour-word.
                long minutes = (long) Float.parseFloat(parts[0]) / 60;
                long hours = minutes / 60;
                long dayCount = hours / 24;
                long hoursDayCount = hours - (24 * dayCount);
                long dayMinutes = minutes - (((24 * dayCount) + hoursDayCount) * 60);
                timeStr = dayCount + " " + this.main.getString(R.string.days) + ", " + hoursDayCount + ":" + new DecimalFormat("00").format(dayMinutes) + " " + this.main.getString(R.string.hours);
            } catch (Exception e) {
                // On a read or parse error, the uptime label is still added, with an empty value.
                timeStr = "";
                e.printStackTrace();
            }
            this.main.statsText += this.main.getString(R.string.uptime) + ": " + timeStr;
        }
        if (!this.main.listLoaded || this.main.reloadRequested) {
            for (AppInfo ai : this.main.combinedApps) {
                // Details are refreshed only after a rebuild; for viewMode values outside 1 to 3,
                // each entry keeps its existing details.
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
        // Sent last, after statsText, combinedApps and details are all set, so the receiver sees
        // finished values.
        this.main.uiHandler.sendEmptyMessage(0);
    }
}
