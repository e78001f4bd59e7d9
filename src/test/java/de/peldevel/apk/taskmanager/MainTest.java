/*
 * Robolectric tests of Main's process list. Apps started through Start must appear with their
 * names and their CPU, uptime and memory figures, ordered by view mode, and refreshes must pick up
 * added and removed processes. Several tests fill Main's tick and time maps directly, then call
 * collectCpu, the other collectors or reloadData and check the numbers against /proc. Layout flags
 * in Config are static, so listMode clears them before each test.
 */
package de.peldevel.apk.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void listMode() {
        Config.gridMode = Config.compactMode = Config.pendingRefresh = false;
    }

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Clicks a view, then waits in Start.settle so the reload it starts is done before the
     * asserts.
     */
    static void click(Main main, int id) throws InterruptedException {
        main.findViewById(id).performClick();
        Start.settle(main);
    }

    static void longClick(Main main, int id) throws InterruptedException {
        main.findViewById(id).performLongClick();
        Start.settle(main);
    }

    /**
     * Joins the names of every adapter item with single spaces, as in "Mail Notes"; an empty list
     * gives the empty string.
     */
    static String names(Main main) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < main.getTaskListView().getAdapter().getCount(); i++)
            names.append(((de.peldevel.apk.taskmanager.apps.AppInfo) main.getTaskListView().getAdapter().getItem(i)).name).append(' ');
        return names.toString().trim();
    }

    @Test
    public void startsAndListsTheRunningApps() throws Exception {
        // An app with a null label is shown by its package in angle brackets.
        Start.run(Start.app("org.example.notes", "Notes"), Start.app("org.example.sync", null));
        Main main = Start.launch();
        String screen = Start.screen(main);
        // The header line comes first, then one row per app with its CPU share, then the process
        // and thread counts.
        assertTrue(screen, screen.matches("CPU load: \\d+ %\nNotes \\|   0.0 %\n<org.example.sync> \\|   0.0 %\nProcesses: 2, Threads: 2"));
        assertTrue(main.findViewById(R.id.header).isShown() && main.getTaskListView().isShown());
    }

    @Test
    public void figuresAndOrderFollowTheViewMode() throws Exception {
        // Three real child processes: one idle, one spinning a shell loop to use CPU, and one
        // holding 96 << 20 bytes to use memory.
        Start.run(Start.app("org.example.idle", "Idle"), Start.app("org.example.busy", "Busy", "sh", "-c", "while :; do :; done"),
                Start.app("org.example.big", "Big", "python3", "-c", "import time; b = b'x' * (96 << 20); time.sleep(60)"));
        int bigPid = (int) Start.children.get(2).pid();
        while (Integer.parseInt(Main.readStatus(bigPid, "VmRSS")) < 90 << 10) Thread.sleep(20);
        Main main = Start.launch();
        Thread.sleep(1500);
        // a turn after the 10 s baseline: CPU shares over the time since the first turn
        main.lastFullRefresh.add(Calendar.SECOND, -11);
        click(main, R.id.refresh);
        assertEquals("Busy Big Idle", names(main));
        // In CPU mode the busy process is first, with a nonzero share.
        assertTrue(main.displayedApps.get(0).details.matches(" *[1-9]\\d*\\.\\d %"));
        assertTrue(((TextView) main.findViewById(R.id.header)).getText().toString().startsWith("CPU load: "));

        click(main, R.id.mode_time);
        assertEquals("Busy Big Idle", names(main));
        // Time mode keeps the order and shows digits, a colon and two digits, with at least one
        // second of runtime.
        assertTrue(main.displayedApps.get(0).details.matches(" *\\d+:\\d\\d") && main.displayedApps.get(0).runtimeSeconds >= 1);
        assertTrue(((TextView) main.findViewById(R.id.header)).getText().toString().startsWith("Uptime: "));

        click(main, R.id.mode_memory);
        // Memory mode puts Big first, at 90 MB or more.
        assertEquals("Big", main.displayedApps.get(0).name);
        assertTrue(main.displayedApps.get(0).memoryMb >= 90);
        assertTrue(main.displayedApps.get(0).details.matches(" *\\d+ MB"));
        assertTrue(((TextView) main.findViewById(R.id.header)).getText().toString().startsWith("RAM: "));
    }

    @Test
    public void refreshPicksUpNewAndGoneProcesses() throws Exception {
        RunningAppProcessInfo notes = Start.app("org.example.notes", "Notes");
        Start.run(notes, Start.app("org.example.music", "Music"));
        Main main = Start.launch();
        // The second Start.run replaces the process table: Music is gone and Mail is new, and the
        // refresh shows just these two.
        Start.run(notes, Start.app("org.example.mail", "Mail"));
        click(main, R.id.refresh);
        assertEquals("Mail Notes", names(main));
        // The footer counts the two processes that remain.
        assertEquals("Processes: 2, Threads: 2", ((TextView) main.findViewById(R.id.fooooter)).getText().toString());
    }

    @Test
    public void longPressOnAModeButtonSwitchesTheLayout() throws Exception {
        Start.run(Start.app("org.example.notes", "Notes"));
        Main main = Start.launch();
        longClick(main, R.id.mode_time);
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list).getVisibility());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Notes", ((TextView) cell.findViewById(R.id.txt)).getText().toString());
        assertEquals("  0.0 %", ((TextView) cell.findViewById(R.id.dat)).getText().toString());

        Config.showLabels = false;
        longClick(main, R.id.mode_memory);
        cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.txt).getVisibility());
        assertEquals("", ((TextView) cell.findViewById(R.id.dat)).getText().toString());
        Config.showLabels = true;

        longClick(main, R.id.mode_cpu);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(1, main.getTaskListView().getAdapter().getCount());
    }

    @Test
    public void cpuShareIsTheTickDeltaOverAllTicks() throws Exception {
        Start.run();
        Main main = Start.launch();
        main.currentTicks.clear();
        // Worked example: total time grows by 100 work plus 100 idle, so 200 ticks. a grew by 50,
        // which gives 50 / 200 × 100 = 25 %. b did not grow, so 0 %. "new" has no previous count
        // and gets 0.
        main.currentTicks.putAll(Map.of("a", 150L, "b", 100L, "new", 7L));
        main.previousTicks.putAll(Map.of("a", 100L, "b", 100L));
        main.previousTimes.putAll(Map.of("work", 1000L, "idle", 1000L));
        main.currentTimes.putAll(Map.of("work", 1100L, "idle", 1100L));
        assertEquals(Map.of("a", 25f, "b", 0f, "new", 0f), main.collectCpu());
        // With no time passed the total delta is 0, and a's share comes out as 0.
        main.currentTimes.putAll(main.previousTimes);
        assertEquals(0f, main.collectCpu().get("a"), 0f);
    }

    @Test
    public void procFilesAreParsedAndUnreadableOnesLeftOut() throws Exception {
        RunningAppProcessInfo sleeper = Start.app("org.example.notes", "Notes");
        // A pid of Integer.MAX_VALUE has no /proc entry, so the tick and thread maps leave it out
        // while collectPids still maps it.
        RunningAppProcessInfo gone = new RunningAppProcessInfo("gone", Integer.MAX_VALUE, new String[]{"gone"});
        Start.run(sleeper, gone);
        Main main = Start.launch();
        List<RunningAppProcessInfo> both = List.of(sleeper, gone);
        String stat = new String(Files.readAllBytes(Paths.get("/proc/" + sleeper.pid + "/stat")));
        // The expected ticks are read the same way: the fields after the ')' that closes the
        // command name, where f[11] and f[12] are utime and stime, stat fields 14 and 15.
        String[] f = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        assertEquals(Map.of("org.example.notes", Long.parseLong(f[11]) + Long.parseLong(f[12])), main.collectTicks(both));
        assertEquals(Map.of("org.example.notes", 1), main.collectThreads(both));
        assertEquals(Map.of("org.example.notes", sleeper.pid, "gone", Integer.MAX_VALUE), main.collectPids(both));
        assertTrue(Integer.parseInt(Main.readStatus(sleeper.pid, "VmRSS")) > 0);
        // collectTimes gives system-wide work and idle totals, both positive on a running host.
        assertTrue(main.collectTimes().get("work") > 0 && main.collectTimes().get("idle") > 0);
    }

    @Test
    public void processesOfOnePackageAreSummed() throws Exception {
        RunningAppProcessInfo first = Start.app("org.example.notes", "Notes");
        RunningAppProcessInfo second = Start.app("org.example.notes", "Notes");
        // The second process of the package carries a :sync suffix in its name, and both are
        // merged into one Notes row.
        second.processName = "org.example.notes:sync";
        Start.run(first, second);
        Main main = Start.launch();
        // CPU 1.5 + 2 = 3.5 %. Ticks 250 + 150 = 400 give a runtime of 4 seconds.
        main.cpuLoad.putAll(Map.of("org.example.notes", 1.5f, "org.example.notes:sync", 2f));
        main.currentTicks.putAll(Map.of("org.example.notes", 250L, "org.example.notes:sync", 150L));
        main.reloadData(true);
        Start.settle(main);
        assertEquals("Notes", names(main));
        assertEquals(3.5f, main.displayedApps.get(0).cpuPercent, 0f);
        assertEquals(4, main.displayedApps.get(0).runtimeSeconds);
        // Memory is each process's VmRSS shifted right by 10, from kB to MB rounding down, then
        // summed, so it can be below the rounded total.
        int rss = (Integer.parseInt(Main.readStatus(first.pid, "VmRSS")) >> 10) + (Integer.parseInt(Main.readStatus(second.pid, "VmRSS")) >> 10);
        assertEquals(rss, main.displayedApps.get(0).memoryMb);
    }

    @Test
    public void systemAppsAreHiddenUnlessShown() throws Exception {
        Start.run(Start.app("org.example.notes", "Notes"), Start.app("android.system", "System"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("android.system").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        Main main = Start.launch();
        assertEquals("Notes", names(main));
        Main.showSystem = true;
        click(main, R.id.refresh);
        Main.showSystem = false;
        assertEquals("Notes System", names(main));
    }
}
