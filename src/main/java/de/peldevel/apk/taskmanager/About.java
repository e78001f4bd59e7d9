/*
 * Builds the About screen in code on top of an inflated layout. onCreate sets context and
 * appLabel, then calls addHeader and buildContent, both of which read those fields. addHeader puts
 * a title and a gray rule at the top of a LinearLayout. buildContent fills a TableLayout with a
 * block of HTML (version and contact links), then six button rows. Each button row centres one
 * visible button between two invisible spacers. addDivider follows every row with a gap, a thin
 * gray line and another gap. The spacing fields are used as text sizes of empty TextViews, which
 * turns them into vertical gaps.
 */
package de.peldevel.apk.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;
import de.peldevel.apk.taskmanager.common.icons.IconUtils;

public class About extends Activity {
    /**
     * Set to the activity itself in onCreate. The builders and WebsiteClickListener read it, so
     * none of them may run before onCreate has assigned it.
     */
    Context context;
    /**
     * The application's label, resolved in onCreate. It appears in the version header, and
     * WebsiteClickListener appends it to the website address.
     */
    String appLabel;


    /**
     * Builds the header of the About view
     */
    private void addHeader(LinearLayout parent) {
        // The empty TextViews here hold no text; their text size alone sets their height. That
        // gives a small gap above the title, a small gap below it, and a medium gap under the
        // rule.
        LinearLayout innerView = new LinearLayout(this);
        innerView.setOrientation(LinearLayout.VERTICAL);
        TextView cache1 = new TextView(this);
        cache1.setTextSize(smallSpacing);
        innerView.addView(cache1);
        TextView abtHeader = new TextView(this);
        abtHeader.setTextSize(hugeSpacing);
        abtHeader.setText(getString(R.string.menu__about));
        abtHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        innerView.addView(abtHeader);
        TextView cache2 = new TextView(this);
        cache2.setTextSize(smallSpacing);
        innerView.addView(cache2);
        TextView seperationLine = new TextView(this);
        seperationLine.setTextSize(1);
        seperationLine.setBackgroundColor(Color.GRAY);
        // The rule is as wide as the display in pixels and 2 pixels high, so it spans the full
        // screen width.
        seperationLine.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        seperationLine.setHeight(2);
        innerView.addView(seperationLine);
        TextView cache3 = new TextView(this);
        cache3.setTextSize(mediumSpacing);
        innerView.addView(cache3);
        // Index 0 places the header above anything the layout already holds.
        parent.addView(innerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds rows to the table in call order: the version block, then the website, apps, trivia,
     * changelog, credits and license buttons. Each one is followed by addDivider, so moving a
     * block changes its place on screen.
     */
    private void buildContent(TableLayout parent) {
        /**
         * Version information
         */
        String version = "";
        // The suffix depends only on the build flag, giving " (donate)" or " (free)".
        String release = Config.donateVersion ? " (donate)" : " (free)";
        // If the package lookup fails, version stays empty. The title then reads the label, two
        // spaces and the suffix, for example "App  (free)".
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // The markup is turned into styled text by Html.fromHtml. The store link is built from the
        // package name at runtime, so it follows whatever package the app is installed as.
        String versionHtml = "<h1>" + "<b>" +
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
        txtVersion.setText(Html.fromHtml(versionHtml));
        // Without LinkMovementMethod the anchors would still render but would not react to taps.
        txtVersion.setMovementMethod(LinkMovementMethod.getInstance());
        txtVersion.setGravity(Gravity.CENTER_HORIZONTAL);
        // Caps the text block at 369 pixels, and longer lines wrap inside that width.
        txtVersion.setMaxWidth(369);

        TableRow versionRow = new TableRow(context);
        versionRow.addView(txtVersion);
        parent.addView(versionRow);
        addDivider(parent);


        /**
         * Button for the website
         */
        TableRow website = new TableRow(context);
        // Each button row nests as TableRow, then a horizontal LinearLayout, then spacer, button
        // and spacer. Only the label and the listener differ between rows.
        LinearLayout lLayoutWebsite = new LinearLayout(context);
        Button websiteLeft = new Button(context);
        // Invisible buttons still take up space. Weights .15/.7/.15 give the visible button
        // 70% of the row, with 15% blank on each side.
        websiteLeft.setVisibility(View.INVISIBLE);
        lLayoutWebsite.addView(websiteLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnWebsite = new Button(context);
        btnWebsite.setText(getString(R.string.about_website));
        // The listener receives this activity so it can read context and appLabel when clicked.
        btnWebsite.setOnClickListener(new WebsiteClickListener(this));
        lLayoutWebsite.addView(btnWebsite, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button websiteRight = new Button(context);
        websiteRight.setVisibility(View.INVISIBLE);
        lLayoutWebsite.addView(websiteRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        website.addView(lLayoutWebsite);
        parent.addView(website);
        // The button's natural width, measured here before any layout pass. This value is reused
        // for every later button so that all rows match.
        btnWebsite.measure(0, 0);
        // measure(0, 0) passes an unspecified size in both directions, so the result is the width
        // the website label wants with no limit. Because only the website label is measured, the
        // other five buttons take this width whatever their own text length.
        int buttSize = btnWebsite.getMeasuredWidth();
        btnWebsite.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the apps
         */
        TableRow apps = new TableRow(context);
        // Same spacer, button and spacer layout as the website row; only the width is reused from
        // buttSize rather than measured again.
        LinearLayout lLayoutApps = new LinearLayout(context);
        Button appsLeft = new Button(context);
        appsLeft.setVisibility(View.INVISIBLE);
        lLayoutApps.addView(appsLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnApps = new Button(context);
        btnApps.setText(getString(R.string.about_apps));
        btnApps.setOnClickListener(new AppsClickListener(this));
        lLayoutApps.addView(btnApps, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button appsRight = new Button(context);
        appsRight.setVisibility(View.INVISIBLE);
        lLayoutApps.addView(appsRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        apps.addView(lLayoutApps);
        parent.addView(apps);
        btnApps.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Trivia
         */
        TableRow trivia = new TableRow(context);
        LinearLayout lLayoutTrivia = new LinearLayout(context);
        Button triviaLeft = new Button(context);
        triviaLeft.setVisibility(View.INVISIBLE);
        lLayoutTrivia.addView(triviaLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnTrivia = new Button(context);
        btnTrivia.setText(getString(R.string.about_trivia));
        btnTrivia.setOnClickListener(new TriviaClickListener(this));
        lLayoutTrivia.addView(btnTrivia, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button triviaRight = new Button(context);
        triviaRight.setVisibility(View.INVISIBLE);
        lLayoutTrivia.addView(triviaRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        trivia.addView(lLayoutTrivia);
        parent.addView(trivia);
        btnTrivia.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Changelog
         */
        TableRow change = new TableRow(context);
        LinearLayout lLayoutChange = new LinearLayout(context);
        Button changeLeft = new Button(context);
        changeLeft.setVisibility(View.INVISIBLE);
        lLayoutChange.addView(changeLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnChange = new Button(context);
        btnChange.setText(getString(R.string.about_changelog));
        btnChange.setOnClickListener(new ChangelogClickListener(this));
        lLayoutChange.addView(btnChange, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button changeRight = new Button(context);
        changeRight.setVisibility(View.INVISIBLE);
        lLayoutChange.addView(changeRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        change.addView(lLayoutChange);
        parent.addView(change);
        btnChange.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the Credits
         */
        TableRow credits = new TableRow(context);
        LinearLayout lLayoutCredits = new LinearLayout(context);
        Button creditsLeft = new Button(context);
        creditsLeft.setVisibility(View.INVISIBLE);
        lLayoutCredits.addView(creditsLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnCredits = new Button(context);
        btnCredits.setText(getString(R.string.about_credits));
        btnCredits.setOnClickListener(new CreditsClickListener(this));
        lLayoutCredits.addView(btnCredits, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button creditsRight = new Button(context);
        creditsRight.setVisibility(View.INVISIBLE);
        lLayoutCredits.addView(creditsRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        credits.addView(lLayoutCredits);
        parent.addView(credits);
        btnCredits.setWidth(buttSize);
        addDivider(parent);


        /**
         * Button for the License
         */
        TableRow license = new TableRow(context);
        LinearLayout lLayoutLicense = new LinearLayout(context);
        Button licenseLeft = new Button(context);
        licenseLeft.setVisibility(View.INVISIBLE);
        lLayoutLicense.addView(licenseLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        Button btnLicense = new Button(context);
        btnLicense.setText(getString(R.string.about_license));
        btnLicense.setOnClickListener(new LicenseClickListener(this));
        lLayoutLicense.addView(btnLicense, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .7f));
        Button licenseRight = new Button(context);
        licenseRight.setVisibility(View.INVISIBLE);
        lLayoutLicense.addView(licenseRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, .15f));
        license.addView(lLayoutLicense);
        parent.addView(license);
        btnLicense.setWidth(buttSize);
        // The license row also gets a divider, so the table ends with a gray line and a gap.
        addDivider(parent);
    }


    /**
     * Appends three rows to the layout. First comes a gap with text size mediumSpacing -
     * smallSpacing (8 - 5 = 3). Then comes a 1 pixel gray line as wide as the display. Last comes
     * a gap of smallSpacing (5). It uses the context field, so it only works after onCreate has
     * set it.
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
        // Closes the activity directly. The action-bar home item is routed here as well, so both
        // exits behave the same.
        finish();
    }

    /**
     * Return/Back handling for the about view
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item is tracked, including ones that are passed on to the superclass.
        Analytics.track(context);
        switch (item.getItemId()) {
            // Only the action-bar home item is handled and consumed with true; any other item goes
            // to the default handling.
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
        // Must come before the label lookup and the builders, which all read context.
        this.context = this;
        // labelRes is the string resource id from the application info, and getString resolves it
        // to the displayed name.
        this.appLabel = context.getString(context.getApplicationInfo().labelRes);
        IconUtils.apply(this);

        // The findViewById lookups below depend on this layout being inflated first.
        setContentView(R.layout.about);

        LinearLayout lLinearAbt = (LinearLayout) findViewById(R.id.lLinearLabt);
        // The header is inserted at index 0, so it sits above anything the about layout already
        // places in that LinearLayout.
        addHeader(lLinearAbt);

        TableLayout lTableAbt = (TableLayout) findViewById(R.id.lTableAbt);
        buildContent(lTableAbt);
    }

    /**
     * These values are passed to setTextSize(float), which treats them as scaled pixels, and blank
     * TextViews use them as gap heights.
     */
    public final int smallSpacing = 5;
    public final int mediumSpacing = 8;
    public final int largeSpacing = 15;
    public final int xLargeSpacing = 20;
    public final int xxLargeSpacing = 23;
    public final int hugeSpacing = 25;

}
