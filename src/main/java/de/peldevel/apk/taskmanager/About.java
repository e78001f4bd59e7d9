package de.peldevel.apk.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;
import de.peldevel.apk.taskmanager.common.icons.IconUtils;

/**
 * Shows the app's version, its contact links and a column of buttons, each with its own click
 * listener. R.layout.about supplies only the two containers; every row is built in code.
 */
public class About extends Activity {
    Context context;
    String appLabel;


    /**
     * Builds the header of the About view
     */
    private void addHeader(LinearLayout parent) {
        // Vertical stack (orientation 1) of spacer, centered title, spacer, gray rule and a larger
        // spacer. Empty TextViews serve as spacers whose height follows their text size.
        LinearLayout innerView = new LinearLayout(this);
        innerView.setOrientation(1);
        TextView cache1 = new TextView(this);
        cache1.setTextSize(smallSpacing);
        innerView.addView(cache1);
        TextView abtHeader = new TextView(this);
        abtHeader.setTextSize(hugeSpacing);
        abtHeader.setText(getString(R.string.menu__about));
        abtHeader.setGravity(1);
        innerView.addView(abtHeader);
        TextView cache2 = new TextView(this);
        cache2.setTextSize(smallSpacing);
        innerView.addView(cache2);
        TextView seperationLine = new TextView(this);
        // Text size 1 with a height of 2 pixels keeps this view a thin gray bar rather than a line
        // of text height.
        seperationLine.setTextSize(1);
        seperationLine.setBackgroundColor(Color.GRAY);
        // The width is read from the display once, when the header is built.
        seperationLine.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        seperationLine.setHeight(2);
        innerView.addView(seperationLine);
        TextView cache3 = new TextView(this);
        cache3.setTextSize(mediumSpacing);
        innerView.addView(cache3);
        // Index 0 places the header above anything the layout already holds. -1/-2 mean
        // match-parent width and wrap-content height.
        parent.addView(innerView, 0, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Fills the table from top to bottom: the version block, then six centered buttons, each row
     * followed by a divider. Later rows reuse buttSize, so the website row must be built first.
     */
    private void buildContent(TableLayout parent) {
        /**
         * Version information
         */
        String version = "";
        // The suffix follows Config.donateVersion, e.g. "1.2 (free)" after the label.
        String release = Config.donateVersion ? " (donate)" : " (free)";
        // If the package info can't be read, version stays empty and the heading shows only the
        // label and the suffix.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // The store link uses the package name as both its id and its visible text, so it follows
        // the installed package.
        String flex = "<h1>" + "<b>" +
                appLabel + " " + version + release +
                "<br>" +
                "Release by Sam Doe" +
                "</b>" +
                "</h1><br>" +
                "<FONT SIZE=+6>" + getString(R.string.about_email) +
                ": <a href=\"mailto:support@taskapp.example\">support@taskapp.example</a></FONT><br>" +
                "<br>" +
                "<FONT SIZE=+6>" + getString(R.string.about_website) +
                ": <a href=\"http://www.taskapp.example\">http://www.taskapp.example</a>" +
                "</FONT>" +
                "<br><br>" +
                "<FONT SIZE=+6>" + getString(R.string.about_market) +
                ": <a href=\"https://market.android.com/details?id=" + getPackageName() + "\">" + getPackageName() +
                "</a></FONT><br>" +
                "<br><br>" +
                getString(R.string.about_bugs) + "<br>";

        TextView txtVersion = new TextView(context);
        txtVersion.setText(Html.fromHtml(flex));
        // Without LinkMovementMethod the anchors render but don't respond to taps.
        txtVersion.setMovementMethod(LinkMovementMethod.getInstance());
        txtVersion.setGravity(1);
        txtVersion.setMaxWidth(369);

        TableRow versionRow = new TableRow(context);
        versionRow.addView(txtVersion);
        parent.addView(versionRow);
        addDivider(parent);


        /**
         * Button for the website
         */
        TableRow w3de = new TableRow(context);
        LinearLayout lLinearw3de = new LinearLayout(context);
        Button btn0v3 = new Button(context);
        // Invisible (4) buttons still take up space. Weights .15/.7/.15 give the visible button
        // 70% of the row, with 15% blank on each side.
        btn0v3.setVisibility(4);
        lLinearw3de.addView(btn0v3, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn1v1 = new Button(context);
        btn1v1.setText(getString(R.string.about_website));
        btn1v1.setOnClickListener(new WebsiteClickListener(this));
        lLinearw3de.addView(btn1v1, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn0v4 = new Button(context);
        btn0v4.setVisibility(4);
        lLinearw3de.addView(btn0v4, new LinearLayout.LayoutParams(-2, -1, .15f));
        w3de.addView(lLinearw3de);
        parent.addView(w3de);
        // The button's natural width, measured here before any layout pass. This value is reused
        // for every later button so that all rows match.
        btn1v1.measure(0, 0);
        int buttSize = btn1v1.getMeasuredWidth();
        btn1v1.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the apps
         */
        TableRow apps = new TableRow(context);
        LinearLayout lLayoutApps = new LinearLayout(context);
        Button btn11 = new Button(context);
        // Same three-slot pattern as the website row: invisible spacer, button, invisible spacer.
        btn11.setVisibility(4);
        lLayoutApps.addView(btn11, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn22 = new Button(context);
        btn22.setText(getString(R.string.about_apps));
        btn22.setOnClickListener(new AppsClickListener(this));
        lLayoutApps.addView(btn22, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn33 = new Button(context);
        btn33.setVisibility(4);
        lLayoutApps.addView(btn33, new LinearLayout.LayoutParams(-2, -1, .15f));
        apps.addView(lLayoutApps);
        parent.addView(apps);
        btn22.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Trivia
         */
        TableRow trivia = new TableRow(context);
        LinearLayout lLayoutTrivia = new LinearLayout(context);
        Button btn13 = new Button(context);
        btn13.setVisibility(4);
        lLayoutTrivia.addView(btn13, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn23 = new Button(context);
        btn23.setText(getString(R.string.about_trivia));
        btn23.setOnClickListener(new TriviaClickListener(this));
        lLayoutTrivia.addView(btn23, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn34 = new Button(context);
        btn34.setVisibility(4);
        lLayoutTrivia.addView(btn34, new LinearLayout.LayoutParams(-2, -1, .15f));
        trivia.addView(lLayoutTrivia);
        parent.addView(trivia);
        btn23.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Changelog
         */
        TableRow change = new TableRow(context);
        LinearLayout lLayoutChange = new LinearLayout(context);
        Button btn1234 = new Button(context);
        btn1234.setVisibility(4);
        lLayoutChange.addView(btn1234, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn2345 = new Button(context);
        btn2345.setText(getString(R.string.about_changelog));
        btn2345.setOnClickListener(new ChangelogClickListener(this));
        lLayoutChange.addView(btn2345, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn3456 = new Button(context);
        btn3456.setVisibility(4);
        lLayoutChange.addView(btn3456, new LinearLayout.LayoutParams(-2, -1, .15f));
        change.addView(lLayoutChange);
        parent.addView(change);
        btn2345.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Credits
         */
        TableRow credits = new TableRow(context);
        LinearLayout lLayoutCredits = new LinearLayout(context);
        Button btn4 = new Button(context);
        btn4.setVisibility(4);
        lLayoutCredits.addView(btn4, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn5 = new Button(context);
        btn5.setText(getString(R.string.about_credits));
        btn5.setOnClickListener(new CreditsClickListener(this));
        lLayoutCredits.addView(btn5, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn6 = new Button(context);
        btn6.setVisibility(4);
        lLayoutCredits.addView(btn6, new LinearLayout.LayoutParams(-2, -1, .15f));
        credits.addView(lLayoutCredits);
        parent.addView(credits);
        btn5.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the License
         */
        TableRow license = new TableRow(context);
        LinearLayout lLayoutLicense = new LinearLayout(context);
        Button btn7 = new Button(context);
        btn7.setVisibility(4);
        lLayoutLicense.addView(btn7, new LinearLayout.LayoutParams(-2, -1, .15f));
        Button btn8 = new Button(context);
        btn8.setText(getString(R.string.about_license));
        btn8.setOnClickListener(new LicenseClickListener(this));
        lLayoutLicense.addView(btn8, new LinearLayout.LayoutParams(-2, -1, .7f));
        Button btn9 = new Button(context);
        btn9.setVisibility(4);
        lLayoutLicense.addView(btn9, new LinearLayout.LayoutParams(-2, -1, .15f));
        license.addView(lLayoutLicense);
        parent.addView(license);
        btn8.setWidth(buttSize);
        addDivider(parent);
    }


    /**
     * Adds three rows: a spacer of text size 3 (8 - 5), a one-pixel gray line as wide as the
     * display, and a spacer of size 5. It needs context, which onCreate sets.
     */
    public void addDivider(TableLayout layout) {
        TableRow cache1 = new TableRow(context);
        TextView cache2 = new TextView(context);
        cache2.setTextSize(mediumSpacing - smallSpacing);
        cache1.addView(cache2);
        layout.addView(cache1);
        TableRow row = new TableRow(context);
        TextView divider = new TextView(context);
        divider.setTextSize(1);
        divider.setBackgroundColor(Color.GRAY);
        divider.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        divider.setHeight(1);
        row.addView(divider);
        layout.addView(row);
        cache1 = new TableRow(context);
        cache2 = new TextView(context);
        cache2.setTextSize(smallSpacing);
        cache1.addView(cache2);
        layout.addView(cache1);
    }


    @Override
    public void onBackPressed() {
        // Finishes directly. The home item in onOptionsItemSelected routes here as well.
        finish();
    }

    /**
     * Return/Back handling for the about view
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tracked for every menu item, including those handed on to super.
        Analytics.track(context);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * OnCreate() load main view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and appLabel must be set before addHeader and buildContent run, because both
        // read them.
        this.context = this;
        this.appLabel = context.getString(context.getApplicationInfo().labelRes);
        IconUtils.apply(this);

        // lLinearLabt and lTableAbt must exist in R.layout.about for the lookups and casts below.
        setContentView(R.layout.about);

        LinearLayout lLinearAbt = (LinearLayout) findViewById(R.id.lLinearLabt);
        addHeader(lLinearAbt);

        TableLayout lTableAbt = (TableLayout) findViewById(R.id.lTableAbt);
        buildContent(lTableAbt);
    }

    /**
     * Text sizes for the spacers and the title. They are instance finals set at construction, so
     * they are ready before onCreate.
     */
    public final int smallSpacing = 5;
    public final int mediumSpacing = 8;
    public final int largeSpacing = 15;
    public final int xLargeSpacing = 20;
    public final int xxLargeSpacing = 23;
    public final int hugeSpacing = 25;

}
