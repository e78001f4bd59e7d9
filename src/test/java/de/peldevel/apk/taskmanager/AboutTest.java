/*
 * Robolectric tests of the About activity. A fresh activity is built for each test instance. The
 * tests check its table's row count and version text, check that two buttons start view intents,
 * and check that four buttons open a dialog whose WebView text and header are then read.
 */
package de.peldevel.apk.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    final About about = Robolectric.buildActivity(About.class).setup().get();

    /**
     * Searches the view tree depth first for the first Button whose text equals the label exactly,
     * and returns null when none matches.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the button and returns what the dialog's WebView was given. */
    static String dialogContent(View root, String text) {
        button(root, text).performClick();
        // The latest shadow dialog is the one the click just opened; its WebView's last
        // loadDataWithBaseURL call holds the page text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf((WebView) dialog.findViewById(R.id.dialoge_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void buildsVersionAndSixButtonRows() {
        TableLayout table = about.findViewById(R.id.lTableAbt);
        // version row + divider (3 rows), then six buttons with their dividers
        assertEquals(4 * 7, table.getChildCount());
        // Row 0's first cell holds the version text.
        assertTrue(((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getText().toString()
                .startsWith("Task Manager 1.0 (free)"));
    }

    @Test
    public void websiteAndAppsOpenTheirPages() {
        // Each click starts one activity, and getNextStartedActivity takes them in order, so the
        // second check sees the second click's intent.
        button(about.findViewById(R.id.lTableAbt), "Website").performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://apps.taskapp.example/?Task Manager", web.getDataString());
        button(about.findViewById(R.id.lTableAbt), "More apps").performClick();
        assertEquals("market://search?q=pub:Sam%20Doe", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void dialogsShowTheirTexts() {
        View table = about.findViewById(R.id.lTableAbt);
        assertTrue(dialogContent(table, "Trivia").contains("/proc"));
        assertTrue(dialogContent(table, "Changelog").contains("<h3>1.0</h3>"));
        assertTrue(dialogContent(table, "Credits").contains("Jamie Sample</a>"));
        String license = dialogContent(table, "License");
        assertTrue(license.contains("Copyright the authors.<br>"));
        // After License the latest dialog is still the License dialog, so its header view is read
        // straight from it.
        assertEquals("Read carefully", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialoge_header)).getText().toString());
    }
}
