package de.peldevel.apk.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    ActivityController<Main> controller;

    Main start() throws Exception {
        controller = Robolectric.buildActivity(Main.class).setup();
        Start.settle(controller.get());
        return controller.get();
    }

    @After
    public void stop() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
        for (Process child : Start.children) child.destroy();
        Start.children.clear();
    }

    @Test
    public void startsAndListsTheRunningApps() throws Exception {
        Start.run(Start.app("org.example.notes", "Notes"), Start.app("org.example.music", "Music"));
        Main main = start();
        assertEquals(2, main.getTaskListView().getAdapter().getCount());
        String screen = Start.screen(main);
        assertEquals(true, screen.contains("Music |   0.0 %\nNotes |   0.0 %\n"));
        assertEquals(true, screen.startsWith("CPU load: "));
    }
}
