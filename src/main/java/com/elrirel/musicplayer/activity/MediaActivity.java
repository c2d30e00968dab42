/*
 * Provides media-button handling for screens through an in-app broadcast. sendMediaAction sends an
 * action code to this package, and each started instance registers a receiver for it in onStart
 * and drops it in onStop. The class also styles the system bars and background for the current
 * theme and tracks the last queue song it has seen. It opens the player as a dialog fragment or as
 * PlayListPlayActivity, depending on the mode_playlist setting. The static playlistPending flag
 * asks the next started instance to open the player. StartupTasks is scheduled five seconds after
 * a start, but only while its started flag is false.
 */
package com.elrirel.musicplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionReceiver;
import unnamed.ActivitySetup;
import unnamed.SettingsStore;
import unnamed.AppUtils;
import unnamed.BackgroundLoader;
import unnamed.BarsController;
import unnamed.BarsControllerApi30;
import unnamed.BarsControllerApi35;
import unnamed.BarsControllerLegacy;
import unnamed.BitmapCache;
import unnamed.CommonUtils;
import unnamed.DecorViewWrapper;
import unnamed.ErrorReporter;
import unnamed.PlayerQueue;
import unnamed.PlaylistPlayFragment;
import unnamed.ReceiverHelper;
import unnamed.StartupTaskRunnable;
import unnamed.StartupTasks;

public class MediaActivity extends AppCompatActivity {

    /**
     * Non-null only between onStart and onStop. onStop clears it so the next onStart registers a
     * fresh receiver.
     */
    public ActionReceiver mediaButtonReceiver;

    /**
     * The last queue song id seen by hasSongChanged, starting at 0.
     */
    public long currentSongId;
    /**
     * Read by the next onStart, which clears it before calling openPlayer, so one request opens
     * the player once.
     */
    public static boolean playlistPending;

    /**
     * Sends buttonId under "key_custom_action" with an explicit package, so only receivers in this
     * app get it, including started instances through mediaButtonReceiver.
     */
    public static void sendMediaAction(final Context srcContext, int buttonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_custom_action", buttonId);
        Intent intent = new Intent("com.elrirel.musicplayer.MEDIA_BUTTON_ACTIVITY");
        intent.setPackage(srcContext.getPackageName());
        intent.putExtras(bundle);

        srcContext.sendBroadcast(intent);
    }

    /**
     * Does nothing here; overrides can supply the behaviour.
     */
    public void onMediaButtonIntent(Intent intent) {
    }

    /**
     * Stores the queue's current id whenever it differs, so each change reports true once. For
     * example, ids 5, 5, 7 starting from 0 give true, false, true.
     */
    public final boolean hasSongChanged() {
        long newSongId = PlayerQueue.getInstance(this).getCurrentSong().id;
        if (currentSongId != newSongId) {
            currentSongId = newSongId;
            return true;
        }
        return false;
    }

    /**
     * The bars are styled before the null check, so a null view still updates them.
     */
    public final void applyBackground(View v, int currentTheme, int lightMode) {
        Window window = getWindow();
        boolean isLightMode = lightMode >= 3;

        BarsController insets;
        View decorView = window.getDecorView();

        DecorViewWrapper controller = new DecorViewWrapper(decorView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insets = new BarsControllerApi35(window, controller);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets = new BarsControllerApi30(window, controller);
        } else {
            insets = new BarsControllerLegacy(window, controller);
        }

        insets.setLightStatusBars(isLightMode);
        insets.setLightNavigationBars(isLightMode);

        if (v == null) {
            return;
        }
        // Themes 0..100 use a bundled background resource, any other value an image
        if (currentTheme > -1 && currentTheme < 101) {
            int background = AppUtils.getBackgroundResource(currentTheme);
            v.setBackgroundResource(background);
        } else {
            // Other themes use a bitmap cached under the context's background key. On a miss,
            // BackgroundLoader fetches it off the main thread, and the view keeps its current
            // background until then.
            Bitmap cachedBitmap = BitmapCache.instance.getBitmap(CommonUtils.getBackgroundKey(v.getContext()));
            if (cachedBitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), cachedBitmap);
                v.setBackground(bitmapDrawable);
            } else {
                ExecutorService service = Executors.newCachedThreadPool();
                service.execute(new BackgroundLoader(v, currentTheme));
                service.shutdown();
            }
        }
    }

    public final void openPlayer() {
        SettingsStore preferences = SettingsStore.getInstance(this);
        // With mode_playlist on, the player is a fragment shown in this activity. With it off,
        // PlayListPlayActivity starts, and CLEAR_TOP closes any activities above an existing
        // instance of it.
        if (preferences.getBoolean("mode_playlist")) {
            PlaylistPlayFragment fragment = new PlaylistPlayFragment();
            fragment.show(X(), "PlaylistPlay_Fragment");
        } else {
            Intent intent = new Intent(this, PlayListPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup and theme come before super.onCreate so the theme applies to the window and the
        // views created from it.
        ActivitySetup.apply(this);

        int theme = SettingsStore.getInstance(this).getThemeResId();
        setTheme(theme);

        super.onCreate(savedInstanceState);

        AppUtils.applyActivitySettings(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The null check prevents a second registration if onStart runs again before onStop.
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new ActionReceiver(this, 5);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.elrirel.musicplayer.MEDIA_BUTTON_ACTIVITY");

            ReceiverHelper.register(this, mediaButtonReceiver, filter, 4);
        }

        if (playlistPending) {
            playlistPending = false;
            openPlayer();
        }

        if (StartupTasks.instance == null) {
            StartupTasks.instance = new StartupTasks(this);
        }
        if (!StartupTasks.instance.started) {
            StartupTasks.instance.started = true;
            // A Handler built without arguments uses the current thread's looper and runs the task
            // after 5000 ms.
            new Handler().postDelayed(new StartupTaskRunnable(StartupTasks.instance, 0), 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering throws if the receiver is not registered. The error is reported and the
        // field is cleared anyway.
        try {
            if (mediaButtonReceiver != null) {
                unregisterReceiver(mediaButtonReceiver);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        mediaButtonReceiver = null;

        CommonUtils.onActivityStopped();
    }
}
