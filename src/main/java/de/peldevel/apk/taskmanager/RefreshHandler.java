/*
 * Receives the message that ends a reload and pushes the results into Main's task list or grid.
 * The no-argument Handler constructor binds it to the creating thread's looper. If list updates
 * are suspended and not forced, it leaves the views alone. Otherwise it does the following in
 * order: sets grid columns for the orientation, saves the scroll position, switches displayedApps
 * to combinedApps, installs a new AppListAdapter, restores the position, and re-attaches
 * filtering, fast scroll and click listeners. On both paths it then updates the footer and
 * summary, queues a message to reloadDoneHandler and clears main.reloading.
 */
package de.peldevel.apk.taskmanager;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.taskmanager.apps.AppListAdapter;
import de.peldevel.apk.taskmanager.util.Config;

class RefreshHandler extends Handler {
    final Main main;

    RefreshHandler(Main main) {
        super();
        this.main = main;
    }

    /**
     * Job has finished. Display results to UI.
     */
    @Override
    public void handleMessage(Message msg) {
        main.log("[REFRESH] handler", false);
        ListView cache_list = null;
        GridView cache_grid = null;

        // -1 means jump to the last item, while 0 or more is the first visible index to restore.
        int position = -1;
        // On this path cache_list and cache_grid stay null and displayedApps keeps its old value.
        // The adapter block further down is skipped by the same condition, negated.
        if (main.suspendListUpdate && !main.forceListUpdate) {
            // the list is not rebuilt
            position = 0;
        } else {
            // simple list
            if (!Config.gridMode)
                cache_list = (ListView) main.getTaskListView();
                // grid view
            else
                cache_grid = (GridView) main.getTaskListView();

            // column count of the grid depends on the orientation
            if (Config.gridMode) {
                try {
                    DisplayMetrics met = main.context.getResources().getDisplayMetrics();
                    // Wider than tall counts as landscape and uses taskmanager_lander (default 5);
                    // anything else, including a square screen, uses taskmanager_porter (default
                    // 3). For example, a 1920x1080 screen gets 5 columns. These are the same keys
                    // Settings edits.
                    if (met.widthPixels > met.heightPixels) {
                        cache_grid.setNumColumns(main.preferences.getInt("taskmanager_lander", 5));
                    } else {
                        cache_grid.setNumColumns(main.preferences.getInt("taskmanager_porter", 3));
                    }
                } catch (Throwable ignored) {
                }
            }

            // prepares a list refreshing
            try {
                // remember last position
                if (!Config.gridMode) {
                    position = cache_list.getFirstVisiblePosition();
                    // A first visible index of 0 is kept as is, without the end check. Example:
                    // with 20 items, first visible 12 and last visible 19, the count 20 equals 19
                    // + 1, so position becomes -1 and the list later jumps to the last item.
                    if (position > 0) {
                        try {
                            if (cache_list.getCount() == (cache_list.getLastVisiblePosition() + 1)) {
                                // scrolled to the end: stay at the end
                                position = -1;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    position = cache_grid.getFirstVisiblePosition();
                    if (position > 0) {
                        try {
                            if (cache_grid.getCount() == (cache_grid.getLastVisiblePosition() + 1)) {
                                // scrolled to the end: stay at the end
                                position = -1;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                // could not get list position, taking the first
                position = 0;
            }
            // Swapped only on the rebuild path, right before the new adapter reads displayedApps.
            main.displayedApps = main.combinedApps;
        }

        // The footer text is refreshed on every message, even when the list itself is not rebuilt.
        TextView foot = (TextView) main.findViewById(R.id.fooooter);
        foot.setText(main.footerText);
        if (!main.suspendListUpdate || main.forceListUpdate) {
            // prepares the output-list
            if (!Config.gridMode) {
                // The list uses the main_items row layout, while the grid uses simple_items.
                main.setListAdapter(new AppListAdapter(main.context, R.layout.main_items, main.displayedApps));
            } else {
                main.setListAdapter(new AppListAdapter(main.context, R.layout.simple_items, main.displayedApps));
            }

            if (!main.skipPositionRestore) {
                // reset to old position (or last line, when
                // the list was scrolled to the end)
                try {
                    if (!Config.gridMode) {
                        if (position < 0) {
                            cache_list.setSelection(cache_list.getCount() - 1);
                        } else {
                            // Selects each index from 0 up to position in turn, so the final
                            // selection is position. For position 3, setSelection is called with
                            // 0, 1, 2 and 3.
                            for (int x = 0; x <= position; x++)
                                cache_list.setSelection(x);
                        }
                    } else {
                        if (position < 0) {
                            cache_grid.setSelection(cache_grid.getCount() - 1);
                        } else {
                            for (int x = 0; x <= position; x++)
                                cache_grid.setSelection(x);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // One-shot flag: it is cleared after every rebuild, so setting it suppresses the
            // restore for only the next refresh.
            main.skipPositionRestore = false;
            if (!Config.gridMode) {
                cache_list.setTextFilterEnabled(true);
            } else {
                cache_grid.setTextFilterEnabled(true);
            }

            if (!Config.gridMode) {
                cache_list.setFastScrollEnabled(true);
            } else {
                cache_grid.setFastScrollEnabled(true);
            }


            if (!Config.gridMode) {
                cache_list.setLongClickable(true);
            } else {
                cache_grid.setLongClickable(true);
            }
            // New click and long-click listener instances are created on each rebuild and given
            // this handler.
            AppLongClickListener appLongClickListener = new AppLongClickListener(this);
            if (!Config.gridMode) {
                cache_list.setOnItemLongClickListener(appLongClickListener);
            } else {
                cache_grid.setOnItemLongClickListener(appLongClickListener);
            }

            AppClickListener appClickListener = new AppClickListener(this);
            if (!Config.gridMode) {
                cache_list.setOnItemClickListener(appClickListener);
            } else {
                cache_grid.setOnItemClickListener(appClickListener);
            }
        }
        main.updateSummary(main.statsText);
        main.reloadDoneHandler.sendEmptyMessage(0);
        main.log("[RELOAD] done", false);
        // reloading is cleared only after the done message has been queued and the summary
        // updated.
        main.reloading = false;
        super.handleMessage(msg);
    }

}
