package de.peldevel.apk.taskmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: a few installed apps whose processes are children started here,
 * then Main, and what its screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static final List<Process> children = new ArrayList<>();

    /** Installs an app with this label (none: null) and starts a process for it. */
    static RunningAppProcessInfo app(String pkg, String label) throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        Process child = new ProcessBuilder("sleep", "60").start();
        children.add(child);
        return new RunningAppProcessInfo(pkg, (int) child.pid(), new String[]{pkg});
    }

    static void run(RunningAppProcessInfo... processes) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(processes));
    }

    /** Runs the main looper until the reload threads are done. */
    static void settle(Main main) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (main.listLoaded && !main.reloading && !main.handler.hasMessages(0) && !main.uiHandler.hasMessages(0)) return;
            Thread.sleep(10);
        }
    }

    static String screen(Main main) {
        StringBuilder out = new StringBuilder(((TextView) main.findViewById(R.id.header)).getText() + "\n");
        AbsListView list = main.getTaskListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(R.id.txt)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.dat)).getText()).append("\n");
        }
        return out + ((TextView) main.findViewById(R.id.fooooter)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        run(app("org.example.notes", "Notes"), app("org.example.music", "Music"), app("org.example.sync", null));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle(main);
        System.out.println(screen(main));
        for (Process child : children) child.destroy();
    }
}
