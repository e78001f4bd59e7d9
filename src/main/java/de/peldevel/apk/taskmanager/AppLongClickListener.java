/*
 * Handles a long press on a row of the app list by starting that app. It first looks for a
 * launcher activity of the row's package, then falls back to an Xposed module settings activity of
 * that package. If neither can be started it shows a "failed" message. The touch setting and
 * advanced mode decide whether long presses are handled at all.
 */
package de.peldevel.apk.taskmanager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.util.Config;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {
    final RefreshHandler owner;

    AppLongClickListener(RefreshHandler refreshHandler) {
        this.owner = refreshHandler;
    }

    public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos,
            long id) {
        // Returning false leaves the long press unconsumed. This happens when touch is enabled
        // outside advanced mode, so TouchRadioListener's setting turns this action off.
        if (!Config.advancedMode && Main.touchEnabled) {
            return false;
        }
        Analytics.onItemAction(this.owner.main.context);
        boolean launched = false;
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Every launcher activity on the device is listed and matched to the row's package
            // ignoring case; only the first match is started.
            for (ResolveInfo ri : this.owner.main.context.getPackageManager()
                    .queryIntentActivities(mainIntent, 0)) {
                if (ri.activityInfo.packageName.equalsIgnoreCase(
                        this.owner.main.displayedApps.get(pos).packageName)) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(
                            ri.activityInfo.packageName, ri.activityInfo.name));
                    // NEW_TASK lets the start work from a context that may not be an activity;
                    // SINGLE_TOP reuses the target if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.owner.main.context.startActivity(intent);
                    launched = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // no launcher activity: try the Xposed module settings screen instead
        if (!launched) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory("de.robv.android.xposed.category.MODULE_SETTINGS");
                intent.setPackage(this.owner.main.displayedApps.get(pos).packageName);
                // The query is limited to the row's package; when nothing matches, get(0) throws
                // and the catch leaves launched false.
                ResolveInfo ri = this.owner.main.context.getPackageManager().queryIntentActivities(intent, 0).get(0);
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory("de.robv.android.xposed.category.MODULE_SETTINGS");
                intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.owner.main.context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                //ignore
            }
        }
        if (!launched) {
            AppSettings.showMessage(this.owner.main.context, this.owner.main.getString(R.string.failed));
        }
        // After the guard, the press is always reported as consumed, whether or not anything
        // launched.
        return true;
    }
}
