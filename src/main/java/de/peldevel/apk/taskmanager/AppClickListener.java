/*
 * Handles a tap on a row of the app list by asking whether to kill that app. The row's AppInfo is
 * taken from main.displayedApps and passed to a soft-kill and a hard-kill listener, which the
 * dialog's buttons trigger; a cancel listener gets the position so it can log. Main.killAll and
 * the SDK level decide which buttons appear.
 */
package de.peldevel.apk.taskmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.common.util.AppSettings;
import de.peldevel.apk.taskmanager.apps.AppInfo;
import de.peldevel.apk.taskmanager.util.Analytics;

class AppClickListener implements AdapterView.OnItemClickListener {
    final RefreshHandler owner;

    AppClickListener(RefreshHandler refreshHandler) {
        this.owner = refreshHandler;
    }

    public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {

        Analytics.onItemAction(this.owner.main.context);

        // pos indexes displayedApps directly, so the adapter's rows must stay in that list's
        // order.
        AppInfo appInfo = this.owner.main.displayedApps.get(pos);
        this.owner.main.log("[KILLER] question: " + appInfo.name, false);
        DialogInterface.OnClickListener killSoftListener = new KillSoftClickListener(this, appInfo);
        DialogInterface.OnClickListener killHardListener = new KillHardClickListener(this, appInfo);
        DialogInterface.OnCancelListener killCancelListener = new KillCancelListener(this, pos);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.main);
        builder.setTitle(this.owner.main.displayedApps.get(pos).name);
        builder.setMessage(this.owner.main.getString(R.string.kill_question));
        // With killAll off, only a negative "yes" runs a soft kill. With killAll on below Android
        // M, soft (negative) and hard (positive) are both offered. From M on, only a positive
        // "yes" runs a hard kill. Each kill listener acts only on its own button constant, so the
        // slot chosen here must match it.
        if (!Main.killAll) {
            builder.setNegativeButton(this.owner.main.getString(R.string.yes), killSoftListener);
        } else if (AppSettings.sdkVersion() < Build.VERSION_CODES.M) {
            builder.setNegativeButton(this.owner.main.getString(R.string.kill_soft), killSoftListener);
            builder.setPositiveButton(this.owner.main.getString(R.string.kill_hard), killHardListener);
        } else {
            builder.setPositiveButton(this.owner.main.getString(R.string.yes), killHardListener);
        }

        // The icon is copied and mutated so that rescaling it leaves the drawable shown in the
        // list untouched.
        Drawable d = appInfo.icon.getConstantState().newDrawable().mutate();
        try {
            // Scales to 55 by 55 pixels; a drawable that is not a BitmapDrawable fails the cast
            // and the unscaled copy is kept.
            d = new BitmapDrawable(this.owner.main.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) d).getBitmap(), 55, 55, false));
        } catch (Throwable e) {
            //ignore
        }
        if (d != null) {
            builder.setIcon(d);
        }

        builder.setCancelable(true);
        builder.setOnCancelListener(killCancelListener);

        // A failure to show the dialog is swallowed, so the tap then does nothing.
        try {
            builder.create().show();
        } catch (Exception ee) {
            // ignore
        }
    }
}
