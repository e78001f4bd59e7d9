/*
 * Robolectric tests of Main's user actions: killing an app from the list, launching on long press,
 * drawer entries, refresh vibration, header and footer visibility, the donate dialog and the
 * start-up changelog. Tests share the static Config flags and the process table that Start sets
 * up, so listMode resets layout flags before each test and stop runs Start.stop afterwards. Most
 * tests drive Main with clicks, then idle the main looper or call Start.settle so that posted work
 * finishes before the asserts.
 */
package de.peldevel.apk.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.actions.DialogFactory;
import de.peldevel.apk.taskmanager.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /** A device where a soft kill ends the package's processes. */
    @Implements(ActivityManager.class)
    public static class EndingActivityManager extends ShadowActivityManager {
        /**
         * Rebuilds the shadow's process list without each process whose package, as Main.packageOf
         * gives it, equals the killed one, so a later refresh no longer sees that process.
         */
        @Implementation
        protected void killBackgroundProcesses(String pkg) {
            List<RunningAppProcessInfo> left = new ArrayList<>();
            for (RunningAppProcessInfo process : getRunningAppProcesses())
                if (!Main.packageOf(process).equals(pkg)) left.add(process);
            setProcesses(left);
        }
    }

    Context app = RuntimeEnvironment.getApplication();

    /**
     * Config flags are static and outlive a test, so each test starts in list mode with no pending
     * refresh and simple mode off.
     */
    @Before
    public void listMode() {
        Config.gridMode = Config.compactMode = Config.pendingRefresh = Config.simpleMode = false;
    }

    /**
     * JUnit runs this after every test, including failed ones, so processes from one test never
     * reach the next.
     */
    @After
    public void stop() {
        Start.stop();
    }

    /**
     * commit writes synchronously, so Main reads the stored value on its next look.
     */
    static void pref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
    }

    /** Taps the first row, answers the kill question and waits for the result. */
    static String kill(Main main, int button) throws InterruptedException {
        // Row 0 opens the kill question, and the button constant picks which answer is clicked.
        main.getTaskListView().performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // killDone is polled: each round idles the main looper so posted callbacks run, then
        // sleeps 10 ms. The loop has no timeout.
        while (!main.killDone) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Start.settle(main);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    @org.robolectric.annotation.Config(shadows = EndingActivityManager.class)
    public void softKillEndsTheApp() throws Exception {
        // Only Notes is left after the kill of row 0, so Music was the first row.
        Start.run(Start.app("org.example.notes", "Notes"), Start.app("org.example.music", "Music"));
        Main main = Start.launch();
        // With the ending shadow, the negative answer removes the package and the toast reports
        // that it ended.
        assertEquals("App ended", kill(main, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Notes", MainTest.names(main));
        // The progress dialog is cleared once the kill is done.
        assertNull(main.progressDialog);
    }

    @Test
    public void hardKillOfAnotherUidNeedsRoot() throws Exception {
        // With settings__killall on, the positive answer takes the other kill path.
        pref("settings__killall", true);
        RunningAppProcessInfo other = Start.app("org.example.notes", "Notes");
        Start.run(other);
        Main main = Start.launch();
        assertEquals("Only root can end this app", kill(main, DialogInterface.BUTTON_POSITIVE));
        // The process is still signalled even though the toast says only root can end it.
        assertTrue(ShadowProcess.wasKilled(other.pid));

        // Giving the process this app's own uid changes the result, and killDone is reset so kill
        // waits for the new attempt.
        other.uid = android.os.Process.myUid();
        main.killDone = false;
        assertEquals("App still running", kill(main, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void cancellingTheQuestionLogsTheEscape() throws Exception {
        Start.run(Start.app("org.example.notes", "Notes"));
        Main main = Start.launch();
        main.getTaskListView().performItemClick(null, 0, 0);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End this app?", shadowOf(question).getMessage().toString());
        // Cancelling takes the dialog's cancel path rather than a button, and that path logs the
        // package as escaped under the TaskManager tag.
        question.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertTrue(ShadowLog.getLogsForTag("TaskManager").stream().anyMatch(l -> l.msg.equals("[KILLER] org.example.notes escaped")));
    }

    /**
     * Registers the activity pkg.Home in the shadow package manager with a MAIN filter in the
     * given category, so queries for that category resolve to it.
     */
    static void launcher(String pkg, String category) {
        ComponentName component = new ComponentName(pkg, pkg + ".Home");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Calls the list's long-click listener directly and returns its result, which tells whether
     * the press was consumed.
     */
    static boolean longPress(Main main, int position) {
        AbsListView list = main.getTaskListView();
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    @Test
    public void longPressLaunchesTheApp() throws Exception {
        Start.run(Start.app("org.example.a", "A"), Start.app("org.example.b", "B"), Start.app("org.example.c", "C"));
        launcher("org.example.a", Intent.CATEGORY_LAUNCHER);
        launcher("org.example.b", "de.robv.android.xposed.category.MODULE_SETTINGS");
        Main main = Start.launch();
        // While touchEnabled is set, the long press is not consumed and starts nothing.
        assertFalse(longPress(main, 0));
        assertNull(shadowOf(main).getNextStartedActivity());

        // touchEnabled is static, so the test sets it back to true at the end.
        Main.touchEnabled = false;
        assertTrue(longPress(main, 0));
        assertEquals(new ComponentName("org.example.a", "org.example.a.Home"), shadowOf(main).getNextStartedActivity().getComponent());
        // Package b has only the module-settings category, not a launcher one, so its settings
        // activity is started with that category.
        assertTrue(longPress(main, 1));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertTrue(settings.hasCategory("de.robv.android.xposed.category.MODULE_SETTINGS"));
        assertEquals("org.example.b", settings.getComponent().getPackageName());
        // Package c has no activity at all, so the launch fails with a toast.
        assertTrue(longPress(main, 2));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        Main.touchEnabled = true;
    }

    /**
     * Clicks a row of the left drawer list and idles the main looper so the posted action runs.
     */
    static void drawer(Main main, int position) {
        main.firstDrawerList.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the latest dialog and runs whatever it posts.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerActions() throws Exception {
        Start.run(Start.app("org.example.notes", "Notes"));
        Main main = Start.launch();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Row 1 opens Settings and vibrates for 40 ms. Rows 3 to 5 each ask a question, which
        // confirm answers.
        drawer(main, 1);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        drawer(main, 2);
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 3 turns on simple mode in both the static flag and the taskmanager_simple pref, and
        // after the reload the screen starts with the RAM line.
        drawer(main, 3);
        confirm();
        assertTrue(Config.simpleMode);
        assertTrue(main.preferences.getBoolean("taskmanager_simple", false));
        Start.settle(main);
        assertTrue(Start.screen(main).startsWith("RAM: "));

        // A file inside a subdirectory checks that row 4 removes nested entries as well, leaving
        // the cache directory empty.
        File cached = new File(new File(main.getCacheDir(), "dir"), "file");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        drawer(main, 4);
        confirm();
        assertEquals(0, main.getCacheDir().list().length);

        // Row 5 clears every preference and turns simple mode back off.
        drawer(main, 5);
        confirm();
        assertTrue(main.preferences.getAll().isEmpty());
        assertFalse(Config.simpleMode);
    }

    /** Lets the drawers slide for a second: the host draws no frames, so their scroll is run here. */
    static void slide(Main main) {
        // Each of the 60 steps moves the looper clock 17 ms and then scrolls once, 60 × 17 = 1020
        // ms in all.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void homeButtonAndMenuKeyToggleTheDrawer() throws Exception {
        Start.run();
        Main main = Start.launch();
        // The home item opens the left drawer and sets drawerToggled. Row 0 closes it, and a menu
        // key release opens it again.
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertTrue(main.drawerToggled);
        drawer(main, 0);
        slide(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void drawersStayOpenOnLargeScreens() throws Exception {
        Start.run();
        Main main = Start.launch();
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT) && main.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        drawer(main, 0);
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void refreshVibratesOnlyWhenSet() throws Exception {
        Start.run();
        Main main = Start.launch();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Without settings__vibrate_refresh the refresh leaves the vibrator at 0 ms. Once the pref
        // is set, the next refresh vibrates 40 ms.
        MainTest.click(main, R.id.refresh);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        pref("settings__vibrate_refresh", true);
        MainTest.click(main, R.id.refresh);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void headerAndFooterFollowTheirPrefs() throws Exception {
        Start.run();
        Main main = Start.launch();
        // The footer starts hidden and a long press on the header shows it. Turning off
        // taskmanager_header hides the header as soon as the pref is written, with no further
        // call.
        assertEquals(View.GONE, main.findViewById(R.id.footer).getVisibility());
        main.findViewById(R.id.header).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.footer).getVisibility());
        pref("taskmanager_header", false);
        assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
    }

    /**
     * Reads the HTML last loaded into the latest dialog's WebView.
     */
    static String donateContent() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf((WebView) dialog.findViewById(R.id.dialoge_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void donateDialogWithoutAndWithADonatorApp() throws Exception {
        Start.run();
        Main main = Start.launch();
        // With no donator app installed, the dialog shows the payment text and starts no activity.
        main.findViewById(R.id.donate).performClick();
        assertTrue(donateContent().contains("Donate with PayPal: <a href='http://apk.vendor.example/?PayPal'>"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // a payment line is loaded as it is, not read as percent-encoded data
        DialogFactory.createDialog(main, null, "donate", "Donate", "<!--  -->", "Spende 5% f\u00fcr #1").show();
        assertTrue(donateContent().contains("Spende 5% f\u00fcr #1"));

        // Once a launcher activity exists for the donator package, the donate button starts it,
        // and confirming the dialog stores donator status.
        launcher("de.peldevel.apk.taskmanager.donator", Intent.CATEGORY_LAUNCHER);
        main.findViewById(R.id.donate).performClick();
        assertEquals("de.peldevel.apk.taskmanager.donator", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        confirm();
        assertTrue(AppSettings.isDonator(main));
    }

    @Test
    public void changelogAtStartStoresTheVersionOnOk() throws Exception {
        // On first start the Changelog dialog shows, and OK stores version code 10.
        Start.run();
        Main main = Start.launch();
        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Changelog", shadowOf(changelog).getTitle().toString());
        confirm();
        assertEquals(10, main.preferences.getLong("settings__version_code", 0));
        Start.stop();
        // Clearing the shadow's latest dialog means the check after the second launch sees only
        // that launch's dialog, which is the progress dialog, not the changelog.
        ShadowAlertDialog.reset();
        Start.launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
