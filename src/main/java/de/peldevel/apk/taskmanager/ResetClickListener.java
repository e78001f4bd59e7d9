/*
 * Records the action and calls IconUtils.reset with the settings screen's context when the reset
 * button is tapped.
 */
package de.peldevel.apk.taskmanager;

import android.view.View;

import de.peldevel.apk.taskmanager.util.Analytics;
import de.peldevel.apk.taskmanager.common.icons.IconUtils;

class ResetClickListener implements View.OnClickListener {
    final Settings settings;

    ResetClickListener(Settings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        Analytics.onAction(this.settings.context);
        IconUtils.reset(this.settings.context);
    }
}
