/*
 * Robolectric test that builds a fake host: each app() call installs a package in the shadow
 * PackageManager and backs it with a real OS child process, and run() publishes those as the
 * running processes. launch() then starts Main and waits for its loading to settle, screen() dumps
 * what it shows, and stop() dismisses dialogs, destroys the activity and kills every child. Calls
 * need the order app, run, launch, screen, stop.
 */
package de.peldevel.apk.taskmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: a few installed apps whose processes are children started here,
 * then Main, and what its screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Holds every spawned child so stop() can destroy them; being static, it is shared by all
     * helpers and emptied only by stop().
     */
    static final List<Process> children = new ArrayList<>();
    static ActivityController<Main> controller;

    /** Launches Main and lets its first load finish. */
    static Main launch() throws InterruptedException {
        controller = Robolectric.buildActivity(Main.class).setup();
        settle(controller.get());
        return controller.get();
    }

    /** Closes what is open, ends Main and the children. */
    static void stop() {
        // Dialogs are dismissed and the looper idled before the activity is torn down, so no
        // dialog outlives it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when launch() never ran or stop() already ran, so stop() can be called twice.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        for (Process child : children) child.destroy();
        children.clear();
    }

    /** Installs an app with this label (none: null) and starts a process for it. */
    static RunningAppProcessInfo app(String pkg, String label) throws Exception {
        return app(pkg, label, "sleep", "60");
    }

    static RunningAppProcessInfo app(String pkg, String label, String... command) throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        // Starts a real OS process so the pid handed to Main belongs to a live process.
        Process child = new ProcessBuilder(command).start();
        children.add(child);
        // pid() returns a long, cast to int here; the process name and its single package are both
        // pkg.
        return new RunningAppProcessInfo(pkg, (int) child.pid(), new String[]{pkg});
    }

    static void run(RunningAppProcessInfo... processes) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole process list; List.of throws on a null element.
        shadowOf(am).setProcesses(List.of(processes));
    }

    /** Runs the main looper until the reload threads are done. */
    static void settle(Main main) throws InterruptedException {
        // At most 1000 rounds of about 10 ms, so roughly ten seconds, after which it returns even
        // if loading never settled.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // hasMessages(0) checks only messages whose what is 0.
            if (main.listLoaded && !main.reloading && !main.handler.hasMessages(0) && !main.uiHandler.hasMessages(0)) return;
            Thread.sleep(10);
        }
    }

    static String screen(Main main) {
        StringBuilder out = new StringBuilder(((TextView) main.findViewById(R.id.header)).getText() + "\n");
        AbsListView list = main.getTaskListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(R.id.txt)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.dat)).getText()).append("\n");
        }
        // The footer ends the text with no trailing newline.
        return out + ((TextView) main.findViewById(R.id.fooooter)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        // All three app() calls run before run(), so every package is installed and every child
        // started before the list is set.
        run(app("org.example.notes", "Notes"), app("org.example.music", "Music"), app("org.example.sync", null));
        System.out.println(screen(launch()));
        stop();
    }
}
