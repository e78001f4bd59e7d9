package de.peldevel.apk.taskmanager;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v7.a.d {
    final Main main;

    DrawerToggle(Main main, Activity activity, DrawerLayout drawerLayout, int drawer_open, int drawer_close) {
        super(activity, drawerLayout, drawer_open, drawer_close);
        this.main = main;
    }

    /**
     * Both overrides call super first, then set main.drawerToggled and run the callback. Any
     * throwable from the callback is swallowed.
     */
    @Override
    public void a(View drawerView) {
        super.a(drawerView);
        main.drawerToggled = true;
        try {
            main.drawerToggleCallback.invoke(main);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
        main.drawerToggled = true;
        try {
            main.drawerToggleCallback.invoke(main);
        } catch (Throwable ignored) {
        }
    }
}
