/*
 * Pushes the current PlayerQueue song, artwork and playback state into three kinds of home-screen
 * widget through AppWidgetManager. loadArtwork supplies a bitmap, from the cache first and then
 * MediaLibrary, that can be passed to updateWidgets; that method runs the small, large and full
 * progress redraws in turn, and each is skipped unless its enabled flag on the queue is set.
 * updateProgressWidgets is a lighter path that patches only the position of progress widgets. It
 * is throttled by lastProgressUpdateMillis, which the full progress redraw resets. Every click
 * target is a PendingIntent from one of the two create methods.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.util.SizeF;
import android.widget.RemoteViews;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.MyApplication;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.media.MediaWidgetLarge;
import com.elrirel.musicplayer.media.MediaWidgetProgress;
import com.elrirel.musicplayer.media.MediaWidgetSmall;
import com.elrirel.musicplayer.media.WidgetActionButton;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Redraws the small, large and progress home-screen widgets from PlayerQueue state. Widget ids
 * are looked up once per kind and reused while the field stays non-null.
 */
public final class WidgetUpdater {
    public static WidgetUpdater instance = null;
    /**
     * Each holds the int[] of widget ids for one provider class and is cast back where used; null
     * means not looked up yet, and the lookup result is stored even when it is an empty array.
     */
    public Object largeWidgetIds;
    public Object progressWidgetIds;
    public Object smallWidgetIds;
    /**
     * Filled lazily by getAppWidgetManager and read only through that method.
     */
    public Object appWidgetManager;
    /**
     * Holds the application context set by getInstance, cast to Context wherever it is used.
     */
    public Object context;
    /**
     * Position in ms at the last light progress update; -1 means none, which lets the next
     * updateProgressWidgets call through unconditionally.
     */
    public long lastProgressUpdateMillis;

    /**
     * The first call creates the instance with the application context and a -1 throttle marker;
     * later calls return it and ignore their argument.
     */
    public static WidgetUpdater getInstance(Context context) {
        if (instance == null) {
            WidgetUpdater autoSyncManager = new WidgetUpdater();
            autoSyncManager.lastProgressUpdateMillis = -1L;
            Context applicationContext = context.getApplicationContext();
            autoSyncManager.context = applicationContext;
            instance = autoSyncManager;
        }
        return instance;
    }

    /**
     * Clamps duration to at least 0 and position to 0..duration, then derives the progress bar's
     * max and progress as ints. With no positive duration the bar gets max 1000 and progress 0.
     * Example: duration 180000 and position 200000 give max 180000, progress 180000 and position
     * 180000.
     */
    public static ProgressState createProgressState(PlayerQueue songRepository) {
        long min = Math.max(0L, songRepository.getCurrentSong().duration);
        long min2 = Math.max(0L, Math.min(songRepository.getCurrentPosition(), min));
        int i = 1000;
        int i2 = 0;
        if (min > 0) {
            // Durations above Integer.MAX_VALUE ms are capped so the cast cannot wrap, and
            // progress is capped to the same max.
            i = (int) Math.min(min, 2147483647L);
        }
        if (min > 0) {
            i2 = (int) Math.min(min2, i);
        }
        return new ProgressState(i, i2, min2, min);
    }

    /**
     * Builds one small-widget layout, given by its resource id, with the song's artwork, title and
     * artist and every button wired; updateSmallWidgets calls it once per size variant.
     */
    public RemoteViews buildRemoteViews(PlayerQueue songRepository, Bitmap bitmap, int i) {
        RemoteViews remoteViews = new RemoteViews(((Context)this.context).getPackageName(), i);
        remoteViews.setImageViewBitmap(R.id.image_song, bitmap);
        remoteViews.setTextViewText(R.id.text_title, songRepository.getCurrentSong().title);
        remoteViews.setTextViewText(R.id.text_artist, songRepository.getCurrentSong().artist);
        Context context = (Context)this.context;
        Intent intent = new Intent(context, SplashActivity.class);
        remoteViews.setOnClickPendingIntent(R.id.image_song, createActivityIntent(0, intent));
        Intent intent2 = new Intent(context, PlayListPlayActivity.class);
        intent2.putExtra("key_widget", true);
        remoteViews.setOnClickPendingIntent(R.id.button_favorite, createActivityIntent(1, intent2));
        // Action codes shared by the widget builders: 1 skip next, 2 skip previous, 3 play random,
        // 6 play/pause; the large and progress layouts add 4 for button_next_10 and 5 for
        // button_previous_10.
        remoteViews.setOnClickPendingIntent(R.id.button_skip_next, createActionIntent(1));
        remoteViews.setOnClickPendingIntent(R.id.button_skip_previous, createActionIntent(2));
        // Both states send action 6; only the icon differs between pause and play.
        if (songRepository.playing) {
            remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_pause);
            remoteViews.setOnClickPendingIntent(R.id.button_play_pause, createActionIntent(6));
        } else {
            remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_play);
            remoteViews.setOnClickPendingIntent(R.id.button_play_pause, createActionIntent(6));
        }
        remoteViews.setOnClickPendingIntent(R.id.button_play_random, createActionIntent(3));
        return remoteViews;
    }

    public AppWidgetManager getAppWidgetManager() {
        AppWidgetManager appWidgetManager = (AppWidgetManager) this.appWidgetManager;
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance((Context) this.context);
            this.appWidgetManager = appWidgetManager;
        }
        return appWidgetManager;
    }

    /**
     * Uses the shared ImageCache entry for the current song's id and falls back to
     * MediaLibrary.loadBitmap only on a miss; the result is returned as is.
     */
    public Bitmap loadArtwork(PlayerQueue songRepository) {
        long j = songRepository.getCurrentSong().id;
        Bitmap bitmap = ImageCache.shared.get(j);
        if (bitmap == null) {
            bitmap = MediaLibrary.getInstance((Context) this.context).loadBitmap(j);
        }
        return bitmap;
    }

    /**
     * Adds the launcher category and FLAG_ACTIVITY_NEW_TASK, which Android needs when a
     * PendingIntent starts an activity outside any existing activity, as a widget click does.
     */
    public PendingIntent createActivityIntent(int i, Intent intent) {
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 requires a mutability flag on every PendingIntent for apps targeting it;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        return PendingIntent.getActivity((Context) this.context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds an explicit broadcast to WidgetActionButton that carries the action code as
     * key_action. The code doubles as the request code because these intents differ only in that
     * extra, which PendingIntent matching ignores. With one shared request code,
     * FLAG_UPDATE_CURRENT would leave every button sending the last-built action.
     */
    public PendingIntent createActionIntent(int i) {
        Context context = (Context) this.context;
        Intent intent = new Intent(context, WidgetActionButton.class);
        intent.setAction("com.elrirel.MY_WIDGET_ACTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_action", i);
        return PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Light periodic update for progress widgets. It patches only the position text and bar, and
     * does nothing while MyApplication.inForeground is set or the progress widget is disabled.
     */
    public void updateProgressWidgets() {
        Context context = (Context)this.context;
        if (MyApplication.inForeground) {
            return;
        }
        PlayerQueue songRepository = PlayerQueue.getInstance(context);
        if (!songRepository.progressWidgetEnabled) {
            return;
        }
        int[] appWidgetIds = (int[])this.progressWidgetIds;
        if (appWidgetIds == null) {
            appWidgetIds = getAppWidgetManager().getAppWidgetIds(new ComponentName(context, MediaWidgetProgress.class));
            this.progressWidgetIds = appWidgetIds;
        }
        if (appWidgetIds == null) {
            return;
        }
        ProgressState createProgressState = createProgressState(songRepository);
        long j = createProgressState.positionMs;
        long j2 = this.lastProgressUpdateMillis;

        // Updates only on the first call after a reset or when the position has moved at least
        // 2000 ms either way. Example: with last 10000, position 11500 is skipped, 12000 updates
        // and is stored, and a seek back to 3000 also updates.
        if (j2 < 0L || Math.abs(j - j2) >= 2000L) {
            this.lastProgressUpdateMillis = j;
            int length = appWidgetIds.length;

            for (int i = 0; i < length; i++) {
                int i3 = appWidgetIds[i];
                // partiallyUpdateAppWidget merges these two changes into the views already shown,
                // so the artwork, texts and buttons from updateFullProgressWidgets stay in place.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.l_widget_progress);
                remoteViews.setTextViewText(R.id.text_position, MediaUtils.formatDuration(j));
                remoteViews.setProgressBar(R.id.progress_song, createProgressState.max, createProgressState.progress, false);
                getAppWidgetManager().partiallyUpdateAppWidget(i3, remoteViews);
            }
        }
    }

    /**
     * Redraws the small, large and progress widgets with the same artwork.
     */
    public void updateWidgets(PlayerQueue songRepository, Bitmap bitmap) {
        updateSmallWidgets(songRepository, bitmap);
        updateLargeWidgets(songRepository, bitmap);
        updateFullProgressWidgets(songRepository, bitmap);
    }

    /**
     * Redraws small widgets when smallWidgetEnabled is set, choosing the compact or normal layout
     * by the widget's height.
     */
    public void updateSmallWidgets(PlayerQueue songRepository, Bitmap bitmap) {
        if (songRepository.smallWidgetEnabled) {
            int[] appWidgetIds = (int[]) this.smallWidgetIds;
            if (appWidgetIds == null) {
                appWidgetIds = getAppWidgetManager().getAppWidgetIds(new ComponentName((Context)this.context, MediaWidgetSmall.class));
                this.smallWidgetIds = appWidgetIds;
            }
            if (appWidgetIds != null) {
                int length = appWidgetIds.length;
                for (int i = 0; i < length; i++) {
                    int i3 = appWidgetIds[i];
                    int i2 = Build.VERSION.SDK_INT;
                    // On API 31 and later a size-mapped RemoteViews lets the launcher choose the
                    // layout: the compact one at any size, and the normal one once the widget is
                    // at least 95 dp tall.
                    if (i2 >= 31) {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        linkedHashMap.put(new SizeF(1.0F, 1.0F), this.buildRemoteViews(songRepository, bitmap, R.layout.l_widget_small_compact));
                        linkedHashMap.put(new SizeF(1.0F, 95.0F), this.buildRemoteViews(songRepository, bitmap, R.layout.l_widget_small));
                        RemoteViews responsiveViews = new RemoteViews(linkedHashMap);
                        getAppWidgetManager().updateAppWidget(i3, responsiveViews);
                    } else {
                        // Before API 31 the layout is chosen here from the option heights, which
                        // default to 95 when absent. A missing height gives the normal layout, and
                        // so does 0, because only 1..94 counts as compact.
                        BaseBundle appWidgetOptions = getAppWidgetManager().getAppWidgetOptions(i3);
                        int i4 = appWidgetOptions.getInt("appWidgetMaxHeight", 95);
                        int i5 = appWidgetOptions.getInt("appWidgetMinHeight", 95);
                        RemoteViews remoteViews = this.buildRemoteViews(
                            songRepository,
                            bitmap,
                            i5 > 0 && i5 < 95 ? R.layout.l_widget_small_compact : R.layout.l_widget_small
                        );
                        RemoteViews remoteViews2 = this.buildRemoteViews(
                            songRepository,
                            bitmap,
                            i4 > 0 && i4 < 95 ? R.layout.l_widget_small_compact : R.layout.l_widget_small
                        );
                        // The two-argument constructor takes the landscape views first and the
                        // portrait views second, so landscape uses the minimum height and portrait
                        // the maximum. Example: min 70 and max 110 give compact in landscape and
                        // normal in portrait.
                        RemoteViews sizedViews = new RemoteViews(remoteViews, remoteViews2);
                        getAppWidgetManager().updateAppWidget(i3, sizedViews);
                    }
                }
            }
        }
    }

    /**
     * Redraws large widgets when largeWidgetEnabled is set, replacing each widget's whole view
     * tree with a fresh RemoteViews per id.
     */
    public void updateLargeWidgets(PlayerQueue songRepository, Bitmap bitmap) {
        int i;
        Context context = (Context)this.context;
        if (songRepository.largeWidgetEnabled) {
            int[] appWidgetIds = (int[]) this.largeWidgetIds;
            if (appWidgetIds == null) {
                appWidgetIds = getAppWidgetManager().getAppWidgetIds(new ComponentName(context, MediaWidgetLarge.class));
                this.largeWidgetIds = appWidgetIds;
            }
            if (appWidgetIds != null) {
                // Queue label built once for all ids; the +1 makes the count start at 1, so index
                // 4 in a queue of 12 shows 5/12.
                String formattedAlbumCount = String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(songRepository.getCurrentIndex() + 1), Integer.valueOf(songRepository.getSize()));
                int length = appWidgetIds.length;
                for (i = 0; i < length; i++) {
                    int appWidgetId = appWidgetIds[i];

                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.l_widget_large);
                    remoteViews.setImageViewBitmap(R.id.image_song, bitmap);
                    remoteViews.setTextViewText(R.id.text_title, songRepository.getCurrentSong().title);
                    remoteViews.setTextViewText(R.id.text_artist, songRepository.getCurrentSong().artist);
                    remoteViews.setTextViewText(R.id.text_current, formattedAlbumCount);

                    Intent intent = new Intent(context, SplashActivity.class);
                    PendingIntent pendingIntent = createActivityIntent(0, intent);
                    remoteViews.setOnClickPendingIntent(R.id.image_song, pendingIntent);

                    Intent intent2 = new Intent(context, PlayListPlayActivity.class);
                    intent2.putExtra("key_widget", true);
                    pendingIntent = createActivityIntent(1, intent2);
                    remoteViews.setOnClickPendingIntent(R.id.button_favorite, pendingIntent);
                    pendingIntent = createActionIntent(1);
                    remoteViews.setOnClickPendingIntent(R.id.button_skip_next, pendingIntent);
                    pendingIntent = createActionIntent(2);
                    remoteViews.setOnClickPendingIntent(R.id.button_skip_previous, pendingIntent);

                    if (songRepository.playing) {
                        pendingIntent = createActionIntent(6);
                        remoteViews.setOnClickPendingIntent(R.id.button_play_pause, pendingIntent);
                        remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_pause);
                    } else {
                        remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_play);
                        pendingIntent = createActionIntent(6);
                        remoteViews.setOnClickPendingIntent(R.id.button_play_pause, pendingIntent);
                    }

                    pendingIntent = createActionIntent(3);
                    remoteViews.setOnClickPendingIntent(R.id.button_play_random, pendingIntent);

                    Intent intent3 = new Intent(context, EqualizerActivity.class);
                    // Request code 6 here does not clash with action code 6, because one is an
                    // activity PendingIntent and the other a broadcast.
                    pendingIntent = createActivityIntent(6, intent3);
                    remoteViews.setOnClickPendingIntent(R.id.button_equalizer, pendingIntent);

                    pendingIntent = createActionIntent(5);
                    remoteViews.setOnClickPendingIntent(R.id.button_previous_10, pendingIntent);
                    pendingIntent = createActionIntent(4);
                    remoteViews.setOnClickPendingIntent(R.id.button_next_10, pendingIntent);

                    getAppWidgetManager().updateAppWidget(appWidgetId, remoteViews);
                }
            }
        }
    }

    /**
     * Full redraw of progress widgets with artwork, texts, position, bar and duration. It shares
     * the cached id array with updateProgressWidgets.
     */
    public void updateFullProgressWidgets(PlayerQueue songRepository, Bitmap bitmap) {
        Context context = (Context)this.context;
        if (songRepository.progressWidgetEnabled) {
            int[] appWidgetIds = (int[])this.progressWidgetIds;
            if (appWidgetIds == null) {
                appWidgetIds = getAppWidgetManager().getAppWidgetIds(new ComponentName(context, MediaWidgetProgress.class));
                this.progressWidgetIds = appWidgetIds;
            }
            if (appWidgetIds == null) {
                return;
            }

            String formattedAlbumCount = String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(songRepository.getCurrentIndex() + 1), Integer.valueOf(songRepository.getSize()));
            ProgressState createProgressState = createProgressState(songRepository);
            long j = createProgressState.positionMs;
            int length = appWidgetIds.length;

            for (int i = 0; i < length; i++) {
                int appWidgetId = appWidgetIds[i];

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.l_widget_progress);
                remoteViews.setImageViewBitmap(R.id.image_song, bitmap);
                remoteViews.setTextViewText(R.id.text_title, songRepository.getCurrentSong().title);
                remoteViews.setTextViewText(R.id.text_artist, songRepository.getCurrentSong().artist);
                remoteViews.setTextViewText(R.id.text_current, formattedAlbumCount);
                remoteViews.setTextViewText(R.id.text_position, MediaUtils.formatDuration(j));
                remoteViews.setProgressBar(R.id.progress_song, createProgressState.max, createProgressState.progress, false);
                remoteViews.setTextViewText(R.id.text_duration, MediaUtils.formatDuration(createProgressState.durationMs));

                Intent intent = new Intent(context, SplashActivity.class);
                PendingIntent pendingIntent = createActivityIntent(0, intent);

                remoteViews.setOnClickPendingIntent(R.id.image_song, pendingIntent);

                Intent progressIntent = new Intent(context, SplashActivity.class);
                // The bar also opens SplashActivity, but under request code 7, so it gets its own
                // PendingIntent apart from the artwork's code 0.
                pendingIntent = createActivityIntent(7, progressIntent);
                remoteViews.setOnClickPendingIntent(R.id.progress_song, pendingIntent);

                Intent intent2 = new Intent(context, PlayListPlayActivity.class);
                intent2.putExtra("key_widget", true);
                pendingIntent = createActivityIntent(1, intent2);

                remoteViews.setOnClickPendingIntent(R.id.button_favorite, pendingIntent);
                pendingIntent = createActionIntent(1);
                remoteViews.setOnClickPendingIntent(R.id.button_skip_next, pendingIntent);
                pendingIntent = createActionIntent(2);
                remoteViews.setOnClickPendingIntent(R.id.button_skip_previous, pendingIntent);

                if (songRepository.playing) {
                    pendingIntent = createActionIntent(6);
                    remoteViews.setOnClickPendingIntent(R.id.button_play_pause, pendingIntent);
                    remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_pause);
                } else {
                    remoteViews.setImageViewResource(R.id.button_play_pause, R.drawable.ic_play);
                    pendingIntent = createActionIntent(6);
                    remoteViews.setOnClickPendingIntent(R.id.button_play_pause, pendingIntent);
                }

                pendingIntent = createActionIntent(3);
                remoteViews.setOnClickPendingIntent(R.id.button_play_random, pendingIntent);

                Intent intent3 = new Intent(context, EqualizerActivity.class);
                pendingIntent = createActivityIntent(6, intent3);

                remoteViews.setOnClickPendingIntent(R.id.button_equalizer, pendingIntent);

                pendingIntent = createActionIntent(5);
                remoteViews.setOnClickPendingIntent(R.id.button_previous_10, pendingIntent);
                pendingIntent = createActionIntent(4);
                remoteViews.setOnClickPendingIntent(R.id.button_next_10, pendingIntent);

                getAppWidgetManager().updateAppWidget(appWidgetId, remoteViews);
            }

            // Reset after a full redraw, so the next updateProgressWidgets call patches the
            // widgets without waiting for a 2000 ms move. The reset is skipped when the widget is
            // disabled or the ids are null.
            this.lastProgressUpdateMillis = -1L;
        }
    }
}
