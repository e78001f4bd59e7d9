/*
 * Runs the task manager's main screen. onCreate copies display and behaviour flags from the
 * default preferences into static fields and Config, wires the buttons, the header and both
 * drawers to small listener classes, and schedules the sampling timer. Sampling helpers read /proc
 * and ActivityManager into maps keyed by process name. reloadData sums those maps per package and
 * publishes each result by swapping a whole volatile map reference before it hands off to a
 * background thread. Settings, kill, cache, reset and mode actions are reached through confirm
 * dialogs and report back through the four Handlers created in onCreate.
 */
package de.peldevel.apk.taskmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.actions.ChangelogDialog;
import de.peldevel.apk.taskmanager.apps.AppInfo;
import de.peldevel.apk.taskmanager.util.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists the running apps with their CPU share, CPU time or memory. A timer runs RefreshTask every
 * 3 s to sample /proc; ReloadHandler turns a sample into per-package maps (reloadData),
 * ReloadRunnable builds the rows off the UI thread and RefreshHandler shows them.
 */
public class Main extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static, so the listener classes and any Main instance share them; onCreate reloads these
     * four from preferences each time it runs.
     */
    static boolean touchEnabled = true;
    static boolean killAll = false;
    static boolean memoryMode = false;
    static boolean showSystem = false;
    static long totalMemory = 1048576;
    static boolean swapMaps = false;

    /**
     * Set to the activity itself during construction; the listener classes reach it as
     * main.context.
     */
    Context context = this;
    Context appContext;
    SharedPreferences preferences;
    DrawerLayout drawerLayout;
    ListView firstDrawerList;
    ListView secondDrawerList;
    int[] drawerActions = {1, 2, 3, 4, 5};
    boolean drawerToggled = false;
    /**
     * Found by reflection in onCreate; it stays null when the lookup fails.
     */
    Method drawerToggleCallback;
    ProgressDialog progressDialog;
    Handler handler;
    Handler uiHandler;
    Handler reloadDoneHandler;
    Handler killResultHandler;
    Timer timer;
    /**
     * Volatile because killApp writes these off the UI thread, so whichever thread reads them next
     * sees the writes.
     */
    volatile boolean rootKill, killSuccess, killDone;
    volatile int viewMode = 1;
    boolean viewModeChanged;
    /**
     * reloadRequested is set by refresh and by forced reloadData calls, and is cleared only in
     * setListAdapter once a list is shown; reloadData derives suspendListUpdate from it and
     * listLoaded.
     */
    volatile boolean listLoaded, reloadRequested, reloadPending, reloading, suspendListUpdate, forceListUpdate,
            skipPositionRestore, needsRedraw, inForeground;
    Calendar lastRefreshTurn, lastFullRefresh;
    /**
     * reloadData counts the footer's processes and threads from this list, not from the fresh list
     * it loads for the per-package figures.
     */
    List<RunningAppProcessInfo> snapshot = new ArrayList<RunningAppProcessInfo>();

    // per process name, written by the timer thread
    Map<String, Integer> pidsPrimary = new ConcurrentHashMap<String, Integer>();
    Map<String, Integer> pidsSecondary = new ConcurrentHashMap<String, Integer>();
    Map<String, Integer> threadCounts = new ConcurrentHashMap<String, Integer>();
    Map<String, Long> currentTicks = new ConcurrentHashMap<String, Long>();
    /**
     * Baseline for collectCpu; a process with no entry here gets a delta of 0.
     */
    Map<String, Long> previousTicks = new ConcurrentHashMap<String, Long>();
    Map<String, Float> cpuLoad = new ConcurrentHashMap<String, Float>();
    // "work" and "idle" ticks of the whole device
    Map<String, Long> currentTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Baseline for collectCpu; while a key is missing here, the total stays 0 and every share is
     * 0.
     */
    Map<String, Long> previousTimes = new ConcurrentHashMap<String, Long>();

    // per package, rebuilt by reloadData
    volatile Map<String, String> packagesByProcess = new ConcurrentHashMap<String, String>();
    /**
     * A package's processes are summed: e.g. two processes at 1.5 and 2.0 give 3.5.
     */
    volatile Map<String, Float> cpuByPackage = new ConcurrentHashMap<String, Float>();
    /**
     * CPU ticks divided by 100, which is whole seconds at the usual 100 ticks per second.
     */
    volatile Map<String, Integer> runtimeByPackage = new ConcurrentHashMap<String, Integer>();
    /**
     * Total PSS in whole MB per package.
     */
    volatile Map<String, Integer> memoryByPackage = new ConcurrentHashMap<String, Integer>();
    /**
     * VmRSS in whole MB per package, from /proc status.
     */
    volatile Map<String, Integer> fallbackMemoryByPackage = new ConcurrentHashMap<String, Integer>();

    ArrayList<AppInfo> combinedApps = new ArrayList<AppInfo>();
    ArrayList<AppInfo> displayedApps = new ArrayList<AppInfo>();
    String statsText = "";
    String footerText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        touchEnabled = preferences.getBoolean("settings__touch", true);
        killAll = preferences.getBoolean("settings__killall", false);
        memoryMode = preferences.getBoolean("taskmanager_memory", false);
        showSystem = preferences.getBoolean("taskmanager_system", false);
        Config.donateVersion = AppSettings.isDonator(this);
        Config.simpleMode = preferences.getBoolean("taskmanager_simple", false);
        Config.showLabels = preferences.getBoolean("taskmanager_labels", true);
        Config.showDescriptions = preferences.getBoolean("taskmanager_descps", true);
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.main);

        TextView header = (TextView) findViewById(R.id.header);
        header.setOnClickListener(new HeaderClickListener(this));
        header.setOnLongClickListener(new FooterLongClickListener(this));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshListener(this, swipe));
        // Each mode button pairs a tap that sets the view mode with a long press that sets the
        // layout: cpu goes to the list, time to the grid, memory to the icon grid.
        findViewById(R.id.mode_cpu).setOnClickListener(new ViewModeOneListener(this));
        findViewById(R.id.mode_cpu).setOnLongClickListener(new ListLongClickListener(this));
        findViewById(R.id.mode_time).setOnClickListener(new ViewModeTwoListener(this));
        findViewById(R.id.mode_time).setOnLongClickListener(new GridLongClickListener(this));
        findViewById(R.id.mode_memory).setOnClickListener(new ViewModeThreeListener(this));
        findViewById(R.id.mode_memory).setOnLongClickListener(new IconGridLongClickListener(this));
        findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.refresh).setOnLongClickListener(new RefreshLongClickListener(this));
        findViewById(R.id.donate).setOnClickListener(new DonateButtonListener(this));
        findViewById(R.id.donate).setOnLongClickListener(new DonateButtonLongClickListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        firstDrawerList = (ListView) findViewById(R.id.firstDrawerList);
        secondDrawerList = (ListView) findViewById(R.id.secondDrawerList);
        String[] items = getResources().getStringArray(R.array.drawer_items);
        // Both drawers get the same item array and a separate DrawerItemClickListener each.
        for (ListView drawerList : new ListView[]{firstDrawerList, secondDrawerList}) {
            drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, items));
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        }
        drawerLayout.addDrawerListener(new DrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close));
        try {
            drawerToggleCallback = Activity.class.getMethod("invalidateOptionsMenu");
        } catch (NoSuchMethodException ignored) {
        }
        // post runs the Runnable later on the UI thread, after onCreate returns; at 600dp and
        // wider the lists are shown, otherwise reset.
        drawerLayout.post(isDrawerPinned(this) ? new ShowListsRunnable(this) : new ResetListsRunnable(this));
        ActionBar bar = getActionBar();
        if (bar != null) bar.setHomeButtonEnabled(true);
        // Balanced by the unregister call in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applies header and footer visibility from preferences, with statsText still empty.
        updateSummary(statsText);

        // Created before the timer is scheduled, so the fields are set before any turn runs;
        // killApp sends to killResultHandler, and showProgress sends to reloadDoneHandler.
        handler = new ReloadHandler(this);
        uiHandler = new RefreshHandler(this);
        reloadDoneHandler = new ProgressHandler(this);
        killResultHandler = new KillResultHandler(this);
        // While this field is non-null, showProgress(true) does not open a second dialog.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true, new StartupCancelListener(this));
        // The first turn comes once the activity is in front, and loads the list.
        reloadPending = true;
        timer = new Timer();
        // java.util.Timer runs the task on its own background thread, not the UI thread: first
        // after 3000 ms, then every 3000 ms.
        timer.schedule(new RefreshTask(this, this), 3000, 3000);

        ChangelogDialog changelog = new ChangelogDialog(this);
        if (changelog.isUpdated()) changelog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    public void onDestroy() {
        // Stops future RefreshTask runs; a run already in progress still finishes.
        timer.cancel();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Header, footer and simple mode follow their preferences at once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // On newer platform releases key is null after the preferences are cleared, e.g. by
        // AppSettings.resetState, so simple mode is re-read then as well.
        if (key == null || key.equals("taskmanager_simple")) {
            Config.simpleMode = prefs.getBoolean("taskmanager_simple", false);
            reloadData(true);
        }
        // Runs for every key, so header and footer visibility follow their preferences without a
        // restart.
        updateSummary(statsText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button and the menu key both toggle the drawers through a posted
            // DrawerToggleRunnable, and return true to consume the event.
            drawerLayout.post(new DrawerToggleRunnable(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            drawerLayout.post(new DrawerToggleRunnable(this));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    void log(String text) {
        log(text, false);
    }

    void log(String text, boolean error) {
        if (error) Log.e("TaskManager", text);
        else Log.d("TaskManager", text);
    }

    private void vibrate(String key, boolean byDefault) {
        // A 40 ms pulse, only when the preference is on; byDefault applies while the key was never
        // saved.
        if (preferences.getBoolean(key, byDefault))
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
    }

    /**
     * The running processes; an empty list when the system gives none.
     */
    List<RunningAppProcessInfo> loadSnapshot() {
        List<RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        return processes != null ? processes : new ArrayList<RunningAppProcessInfo>();
    }

    static String packageOf(RunningAppProcessInfo process) {
        // Processes that share a package are later summed under this key; the process name stands
        // in when pkgList is null or empty.
        return process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
    }

    /**
     * The value of a "Key:" line of /proc/[pid]/status, without its unit; null when unreadable.
     */
    static String readStatus(int pid, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            // e.g. "VmRSS:   51200 kB" gives "51200"; only the first matching line counts.
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                if (line.startsWith(key + ":")) return line.substring(key.length() + 1).trim().split("\\s+")[0];
        } catch (Exception ignored) {
        }
        // Reached when the file is gone because the process ended, when it can't be read, or when
        // it lacks the key.
        return null;
    }

    Map<String, Integer> collectPids(List<RunningAppProcessInfo> processes) {
        Map<String, Integer> pids = new HashMap<String, Integer>();
        for (RunningAppProcessInfo process : processes)
            pids.put(process.processName, process.pid);
        return pids;
    }

    Map<String, Integer> collectThreads(List<RunningAppProcessInfo> processes) {
        Map<String, Integer> threads = new HashMap<String, Integer>();
        for (RunningAppProcessInfo process : processes) {
            String count = readStatus(process.pid, "Threads");
            // A process whose status can't be read is left out rather than counted as 0.
            if (count != null) threads.put(process.processName, Integer.valueOf(count));
        }
        return threads;
    }

    /**
     * utime + stime of /proc/[pid]/stat; its fields are counted after the ")" that ends the name.
     */
    Map<String, Long> collectTicks(List<RunningAppProcessInfo> processes) {
        Map<String, Long> ticks = new HashMap<String, Long>();
        for (RunningAppProcessInfo process : processes) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + process.pid + "/stat"))) {
                String line = reader.readLine();
                // The name in parentheses may contain spaces, so splitting starts after the last
                // ")": fields[0] is then the state, and fields[11] and fields[12] are utime and
                // stime, the 14th and 15th stat fields.
                String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
                // e.g. utime 300 and stime 120 store 420 ticks; any failure skips just this
                // process.
                ticks.put(process.processName, Long.parseLong(fields[11]) + Long.parseLong(fields[12]));
            } catch (Exception ignored) {
            }
        }
        return ticks;
    }

    /**
     * The cpu line of /proc/stat: "work" is user, nice, system, irq, softirq and steal; "idle" is
     * idle and iowait.
     */
    Map<String, Long> collectTimes() {
        Map<String, Long> times = new HashMap<String, Long>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // f[0] is "cpu", then user, nice, system, idle, iowait, irq, softirq and steal in f[1]
            // to f[8].
            String[] f = reader.readLine().trim().split("\\s+");
            times.put("work", Long.parseLong(f[1]) + Long.parseLong(f[2]) + Long.parseLong(f[3])
                    + Long.parseLong(f[6]) + Long.parseLong(f[7]) + Long.parseLong(f[8]));
            times.put("idle", Long.parseLong(f[4]) + Long.parseLong(f[5]));
        } catch (Exception ignored) {
        }
        return times;
    }

    /**
     * Each process's share of all ticks since the baseline, in percent; 0 when no time passed.
     */
    Map<String, Float> collectCpu() {
        Map<String, Float> cpu = new HashMap<String, Float>();
        long total = 0;
        try {
            // Unboxing a missing key throws NullPointerException and leaves total at 0, as on the
            // first turn while previousTimes is empty; e.g. work 1000→1200 and idle 5000→5800 give
            // 1000.
            total = currentTimes.get("work") + currentTimes.get("idle") - previousTimes.get("work") - previousTimes.get("idle");
        } catch (NullPointerException ignored) {
        }
        for (String name : currentTicks.keySet()) {
            Long before = previousTicks.get(name);
            // A process that is new since the baseline uses its own ticks as its earlier value, so
            // its delta is 0.
            long delta = currentTicks.get(name) - (before != null ? before : currentTicks.get(name));
            // e.g. a delta of 50 against a total of 1000 gives 5.0.
            cpu.put(name, total > 0 ? 100f * delta / total : 0f);
        }
        return cpu;
    }

    private boolean isSystemApp(String pkg) {
        try {
            // Unknown packages, or process names used in place of a package, count as non-system
            // and stay listed while showSystem is off.
            return (getPackageManager().getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the per-package figures from a fresh snapshot, then lets ReloadRunnable build the rows.
     */
    void reloadData(boolean force) {
        // A pending refresh takes precedence: the flag is cleared before refresh() so that a later
        // call takes the normal path, and no figures are built in this call.
        if (Config.pendingRefresh) {
            Config.pendingRefresh = false;
            refresh();
            return;
        }
        reloading = true;
        if (force) reloadRequested = true;
        forceListUpdate = force;
        // True for an unforced call once a list is shown and no reload is requested, e.g. a plain
        // timer turn; a forced call never suspends, because reloadRequested was just set.
        suspendListUpdate = listLoaded && !reloadRequested;

        // Built in locals and assigned to the volatile fields only at the end, so readers see
        // either the old map or the complete new one.
        Map<String, String> packages = new ConcurrentHashMap<String, String>();
        Map<String, Float> cpu = new ConcurrentHashMap<String, Float>();
        Map<String, Long> ticks = new HashMap<String, Long>();
        Map<String, Integer> pss = new ConcurrentHashMap<String, Integer>();
        Map<String, Integer> rss = new ConcurrentHashMap<String, Integer>();
        List<RunningAppProcessInfo> processes = loadSnapshot();
        int[] pids = new int[processes.size()];
        for (int i = 0; i < pids.length; i++)
            pids[i] = processes.get(i).pid;
        // One call covers every pid, and results come back in pid order, which the shared index i
        // below relies on; the checks tolerate a null or short result.
        Debug.MemoryInfo[] memory = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getProcessMemoryInfo(pids);
        for (int i = 0; i < pids.length; i++) {
            RunningAppProcessInfo process = processes.get(i);
            String pkg = packageOf(process);
            // A skipped process adds to no map, so system apps drop out of every figure.
            if (!showSystem && isSystemApp(pkg)) continue;
            packages.put(process.processName, pkg);
            Float load = cpuLoad.get(process.processName);
            // A process with no load yet adds 0, so its package still appears in cpu.
            cpu.merge(pkg, load != null ? load : 0f, Float::sum);
            Long tick = currentTicks.get(process.processName);
            if (tick != null) ticks.merge(pkg, tick, Long::sum);
            if (memory != null && i < memory.length && memory[i] != null)
                pss.merge(pkg, memory[i].getTotalPss() / 1024, Integer::sum);
            String vmRss = readStatus(process.pid, "VmRSS");
            if (vmRss != null) rss.merge(pkg, Integer.parseInt(vmRss) / 1024, Integer::sum);
        }
        Map<String, Integer> runtime = new ConcurrentHashMap<String, Integer>();
        for (String pkg : ticks.keySet())
            runtime.put(pkg, (int) (ticks.get(pkg) / 100));
        packagesByProcess = packages;
        cpuByPackage = cpu;
        runtimeByPackage = runtime;
        memoryByPackage = pss;
        fallbackMemoryByPackage = rss;

        int threads = 0;
        for (RunningAppProcessInfo process : snapshot) {
            Integer count = threadCounts.get(process.processName);
            if (count != null) threads += count;
        }
        // Counted from the snapshot field, so the footer can disagree with the rows built from
        // processes.
        footerText = getString(R.string.processes) + ": " + snapshot.size() + ", " + getString(R.string.threads) + ": " + threads;
        // A new thread on each call; ReloadRunnable gets this activity and reads the fields set
        // above.
        new Thread(new ReloadRunnable(this)).start();
    }

    /**
     * Asks for a new list and runs a timer turn at once.
     */
    void refresh() {
        vibrate("settings__vibrate_refresh", false);
        // Both flags mark a new list as wanted, and run() is called directly, so the turn happens
        // on the caller's thread, e.g. the kill thread when killApp calls this.
        reloadRequested = true;
        reloadPending = true;
        lastRefreshTurn = null;
        new RefreshTask(this, this).run();
    }

    void setViewMode(int mode, boolean reload) {
        vibrate("settings__vibrate_button", true);
        // A set viewModeChanged is consumed once, turning into skipPositionRestore for the next
        // list build.
        if (viewModeChanged) {
            skipPositionRestore = true;
            viewModeChanged = false;
        }
        viewMode = mode;
        if (reload) reloadData(true);
    }

    void applyListLayout() {
        Config.gridMode = false;
        Config.compactMode = false;
    }

    void applyGridLayout() {
        Config.gridMode = true;
        Config.compactMode = false;
    }

    void applyIconGridLayout() {
        Config.gridMode = true;
        Config.compactMode = true;
    }

    void refreshLayout(int mode) {
        // Called for its side effect: it swaps list and grid visibility after an apply*Layout
        // method has changed Config.gridMode.
        getTaskListView();
        setViewMode(mode, true);
    }

    /**
     * The list or the grid, by Config.gridMode; the other one is hidden.
     */
    AbsListView getTaskListView() {
        findViewById(R.id.list).setVisibility(Config.gridMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.grid).setVisibility(Config.gridMode ? View.VISIBLE : View.GONE);
        return (AbsListView) findViewById(Config.gridMode ? R.id.grid : R.id.list);
    }

    void setListAdapter(ListAdapter adapter) {
        getTaskListView().setAdapter(adapter);
        // After this, unforced reloadData calls suspend list updates until reloadRequested is set
        // again.
        listLoaded = true;
        reloadRequested = false;
    }

    void updateSummary(String summary) {
        TextView header = (TextView) findViewById(R.id.header);
        header.setText(summary);
        // The header is shown unless its preference is off; the footer is hidden unless its
        // preference is on.
        header.setVisibility(preferences.getBoolean("taskmanager_header", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.footer).setVisibility(preferences.getBoolean("taskmanager_footer", false) ? View.VISIBLE : View.GONE);
    }

    String getAppName(String pkg) {
        PackageManager pm = getPackageManager();
        try {
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
            // A label that is empty or only echoes the package name counts as missing: e.g.
            // "com.example.app" then shows as "<com.example.app>".
            if (label != null && label.length() > 0 && !label.toString().equals(pkg)) return label.toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "<" + pkg + ">";
    }

    Drawable getAppIcon(String pkg) {
        try {
            return getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            // Used for packages that are no longer installed, or for process names that are not
            // packages.
            return getPackageManager().getDefaultActivityIcon();
        }
    }

    /**
     * Runs on the kill thread. Soft asks the system to end the app's background processes; hard
     * ends each of its processes, which only works for our own uid.
     */
    void killApp(AppInfo app, boolean hard) {
        // The dialog has to be created on the UI thread, and this method runs on the kill thread.
        runOnUiThread(() -> showProgress(true));
        log("[KILLER] " + app.packageName + (hard ? " hard" : " soft"), false);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and leaves
        // foreground processes running.
        if (!hard) am.killBackgroundProcesses(app.packageName);
        else for (RunningAppProcessInfo process : loadSnapshot())
            if (packageOf(process).equals(app.packageName)) android.os.Process.killProcess(process.pid);
        killSuccess = true;
        // A second snapshot decides the result: any surviving process of the package means
        // failure, and a survivor under another uid after a hard kill sets rootKill.
        for (RunningAppProcessInfo process : loadSnapshot()) {
            if (!packageOf(process).equals(app.packageName)) continue;
            killSuccess = false;
            if (hard && process.uid != android.os.Process.myUid()) rootKill = true;
        }
        // The result message goes out before refresh(), which then runs a timer turn on this same
        // thread.
        killResultHandler.sendEmptyMessage(0);
        refresh();
    }

    void showProgress(boolean show) {
        // Hiding goes through reloadDoneHandler; showing opens a dialog only when none is held, so
        // repeated calls don't stack dialogs.
        if (!show) reloadDoneHandler.sendEmptyMessage(0);
        else if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true, new ProgressCancelListener(this));
    }

    /**
     * Deletes what the folder holds, sub-folders included.
     */
    void clearCacheDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a non-folder or on an I/O error, and then nothing is deleted.
        if (files == null) return;
        for (File file : files) {
            // Recursing first empties a sub-folder, because delete() can't remove a folder that
            // still has entries; dir itself is kept.
            if (file.isDirectory()) clearCacheDir(file);
            file.delete();
        }
    }

    /**
     * On large screens the drawers stay open.
     */
    boolean isDrawerPinned(Context context) {
        // smallestScreenWidthDp doesn't change with rotation, so a device pins its drawers in both
        // orientations or in neither.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private void confirm(int message, DialogInterface.OnClickListener listener) {
        // Only the positive button acts; "no" just closes the dialog, and back or a touch outside
        // goes to DialogCancelListener.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(android.R.string.no, null)
                .setOnCancelListener(new DialogCancelListener(this))
                .show();
    }

    void openSettings() {
        // Menu actions vibrate unless the preference is turned off.
        vibrate("settings__vibrate_menu", true);
        startActivity(new Intent(this, Settings.class));
    }

    void openAbout() {
        vibrate("settings__vibrate_menu", true);
        startActivity(new Intent(this, About.class));
    }

    void askSimpleMode() {
        vibrate("settings__vibrate_menu", true);
        confirm(R.string.confirm_simple, new SimpleModeConfirmListener(this));
    }

    void askClearCache() {
        vibrate("settings__vibrate_menu", true);
        confirm(R.string.confirm_cache, new CacheReloadConfirmListener(this));
    }

    void askReset() {
        vibrate("settings__vibrate_menu", true);
        confirm(R.string.confirm_reset, new ResetConfirmListener(this));
    }
}
