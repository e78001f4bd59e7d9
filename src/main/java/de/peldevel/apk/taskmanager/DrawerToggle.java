/*
 * Extends the action-bar drawer toggle so that each open or close, after the default handling,
 * sets main.drawerToggled and calls main.drawerToggleCallback.invoke(main). Any Throwable from
 * that call is swallowed, so the drawer animation finishes regardless.
 */
package de.peldevel.apk.taskmanager;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final Main main;

    DrawerToggle(Main main, Activity activity, DrawerLayout drawerLayout, int drawer_open, int drawer_close) {
        super(activity, drawerLayout, drawer_open, drawer_close);
        this.main = main;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        main.drawerToggled = true;
        try {
            main.drawerToggleCallback.invoke(main);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Set to true on close as well as on open, so the flag records that a toggle happened, not
        // which state the drawer is in.
        main.drawerToggled = true;
        try {
            main.drawerToggleCallback.invoke(main);
        } catch (Throwable ignored) {
        }
    }
}
