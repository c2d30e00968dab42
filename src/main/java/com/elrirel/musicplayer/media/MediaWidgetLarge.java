/*
 * Home-screen widget provider for the large layout. Each update hands the widget ids to the shared
 * WidgetUpdater and runs its refresh off the broadcast thread, while enable and disable record the
 * layout's state in the player queue and in stored settings.
 */
package com.elrirel.musicplayer.media;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.WidgetUpdateTask;
import unnamed.WidgetUpdater;

public class MediaWidgetLarge extends AppWidgetProvider {

    @Override
    public final void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        WidgetUpdater updater = WidgetUpdater.getInstance(context);
        updater.appWidgetManager = appWidgetManager;
        updater.largeWidgetIds = appWidgetIds;
        // Uses a fresh single-thread executor for each update; shutdown lets its thread end once
        // task 0 finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new WidgetUpdateTask(updater, 0));
        executor.shutdown();
        // Clears the static singleton after the task has taken its own reference to updater.
        WidgetUpdater.instance = null;
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        PlayerQueue.getInstance(context).largeWidgetEnabled = true;
        SettingsStore.getInstance(context).putBoolean("widget_large", true);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        PlayerQueue.getInstance(context).largeWidgetEnabled = false;
        SettingsStore.getInstance(context).putBoolean("widget_large", false);
    }
}
