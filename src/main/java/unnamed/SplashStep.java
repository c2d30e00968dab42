/*
 * Runs one splash-screen step chosen by the step number given at construction. Step 1 runs on the
 * UI thread, starts the icon and progress animations, records the start time and hands step 2 to a
 * background thread. Step 2 does several things in turn: it reads the pro flag, starts a consent
 * update and ad setup when not pro, migrates old preferences once, preloads one background list
 * and posts language setup back to the UI thread. Step 0 finishes the activity, and any other
 * step, such as the 3 that step 2 posts when pro, appends " PRO" to the title. State is shared
 * through SplashActivity fields and app-wide singletons.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.media.MediaWidgetLarge;
import com.elrirel.musicplayer.media.MediaWidgetProgress;
import com.elrirel.musicplayer.media.MediaWidgetSmall;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.IntStream;

public final class SplashStep implements Runnable {
    public final SplashActivity activity;

    public SplashStep(SplashActivity activity,int step) {
        this.step=step;
        this.activity = activity;

    }

    public final int step;
    @Override
    public void run() {
        // The default branch sits before case 2 but ends in break, so step 2 never falls into it;
        // every step other than 0, 1 and 2 takes it.
        switch (step) {
            case 0: {
                activity.finish();
                return;
            }
            case 1:{
                activity.iconImage.setImageResource(R.drawable.ic_splash);
                if (PlayerQueue.getInstance(activity).showAds) {
                    activity.contentIcon
                        .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.amin_icon_splash));
                }
                activity.progressBar
                    .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.amin_progress_splash));
                activity.startTime = System.currentTimeMillis();
                // A fresh cached pool runs step 2 off the UI thread; shutdown right after execute
                // still lets that queued task finish, after which the pool's thread ends.
                ExecutorService service = Executors.newCachedThreadPool();
                service.execute(new SplashStep(activity,2));
                service.shutdown();
                    break;
            }
            default:{
                ((TextView) activity.findViewById(R.id.text_title)).setText(activity.getString(R.string.app_name) + " PRO");
                break;
            }
            // Runs on the pool thread, so every view change here is posted through runOnUiThread.
            case 2:
                SettingsStore holder = SettingsStore.getInstance(activity);
                activity.adFailed = (holder).getBoolean("app_pro");
                // A stored pro flag skips all consent and ad work: the title update is posted and
                // showAds is turned off for later readers.
                if (activity.adFailed) {
                    activity.runOnUiThread(new SplashStep(activity,3));
                    PlayerQueue.getInstance(activity).showAds = false;
                } else {
                    PlayerQueue settings = PlayerQueue.getInstance(activity);
                    ConsentManager consentManager = ConsentManager.getInstance(settings.context);
                    SettingsCallback callback = new SettingsCallback(1, settings);
                    AtomicBoolean adsStarted = new AtomicBoolean(false);
                    PendingConsentRequest request = new PendingConsentRequest(consentManager, adsStarted, callback);
                    ArrayList pending = (ArrayList) consentManager.pendingRequests;
                    // only the first queued request starts a consent update
                    startUpdate: {
                        // Adding the request and testing or setting updating share one lock, so of
                        // two concurrent callers only one starts the update; the other leaves its
                        // request queued and jumps to the ad check below.
                        synchronized (pending) {
                            ((ArrayList) consentManager.pendingRequests).add(request);
                            if (consentManager.updating) {
                                break startUpdate;
                            }
                            consentManager.updating = true;
                        }
                        ConsentInformation consentInfo = (ConsentInformation) consentManager.consentInfo;
                        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                        ConsentRequestParameters params = builder.build();
                        ConsentResultListener onSuccess = new ConsentResultListener(consentManager);
                        ConsentResultListener onFailure = new ConsentResultListener(consentManager);
                        consentInfo.requestConsentInfoUpdate(activity, params, onSuccess, onFailure);
                    }
                    // adsStarted is also handed to the queued request; getAndSet(true) lets this
                    // line initialize ads only while the flag is still false, and leaves it true
                    // either way.
                    if (((ConsentInformation) consentManager.consentInfo).canRequestAds() && !adsStarted.getAndSet(true)) {
                        settings.initializeAds();
                    }
                }
                ImageCache.getInstance(activity);
                SettingsStore store = SettingsStore.getInstance(activity);
                int versionCode = store.getInt("app_version_code");
                // One-time migration: it runs whenever the stored version code is not 10 and ends
                // by writing 10, so later launches skip it.
                if (versionCode != 10) {
                    SharedPreferences.Editor editor = store.prefs.edit();
                    // The old key held a drawable id, defaulting to bg_13; bg_13 leaves the
                    // preferences untouched, 0 becomes index -1, and any other id becomes the last
                    // of the 19 catalog positions whose resource matches it, or 0 if none does.
                    // For example, an id equal to getBackgroundResource(7) is stored as
                    // index_background 7 and the old key is removed.
                    int indexPath = SettingsStore.getInstance(activity).prefs.getInt("background", R.drawable.bg_13);
                    int index;
                    if (indexPath != R.drawable.bg_13) {
                        if (indexPath == 0) {
                            index = -1;
                        } else {
                            index = 0;
                            for (int i = 0; i < 19; i++) {
                                if (MediaUtils.getBackgroundResource(i) == indexPath)
                                    index = i;
                            }
                        }
                        editor.remove("background");
                        editor.putInt("index_background", index);
                    }
                    // Each widget kind with at least one placed instance sets its PlaybackManager
                    // flag now and persists a matching widget_ key for later launches.
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(activity, MediaWidgetSmall.class));
                    if (appWidgetIds.length > 0) {
                        PlayerQueue.getInstance(activity).smallWidgetEnabled = true;
                        editor.putBoolean("widget_small", true);
                    }
                    appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(activity, MediaWidgetLarge.class));
                    if (appWidgetIds.length > 0) {
                        PlayerQueue.getInstance(activity).largeWidgetEnabled = true;
                        editor.putBoolean("widget_large", true);
                    }
                    appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(activity, MediaWidgetProgress.class));
                    if (appWidgetIds.length > 0) {
                        PlayerQueue.getInstance(activity).progressWidgetEnabled = true;
                        editor.putBoolean("widget_progress", true);
                    }
                    editor.putInt("app_version_code", 10);
                    // commit writes synchronously, which here blocks only the pool thread.
                    editor.commit();
                }
                if (MediaUtils.hasAudioPermission(activity)) {
                    SettingsStore pagerPrefs = SettingsStore.getInstance(activity);
                    // Keeps the pages 0 to 5 that pass IndexFilter, then the saved pager position
                    // indexes that filtered list. For example, if pages 0, 2 and 5 pass and the
                    // position is 2, page 5 is loaded through BackupManager.searchGenres; a position of 3 or
                    // more loads nothing.
                    int[] indexBackground = IntStream.range(0, 6).filter(new TabVisibilityFilter(pagerPrefs, 0)).toArray();
                    int indexTheme = pagerPrefs.getInt("position_view_pager");
                    if (indexTheme < indexBackground.length) {
                        switch (indexBackground[indexTheme]) {
                            case 0: {
                                CurrentBackground.preloadedItems = new MediaSongRepository(activity).getAllSongs(null);
                                break;
                            }
                            case 1: {
                                PlaylistDatabase2 imageLoader = PlaylistDatabase2.getPlaylistHelper(activity);
                                CurrentBackground.preloadedItems = imageLoader.getPlaylists(activity, true);
                                // The playlist helper is closed once its list is built; the other
                                // loaders are not.
                                imageLoader.close();
                                break;
                            }
                            case 2: {
                                CurrentBackground.preloadedItems = new MediaSongRepository(activity).getAlbums(null);
                                break;
                            }
                            case 3: {
                                CurrentBackground.preloadedItems = new TypedDelegate(28, activity).queryArtists(null);
                                break;
                            }
                            case 4: {
                                CurrentBackground.preloadedItems = new FolderLoader(activity).loadFolders(null);
                                break;
                            }
                            case 5: {
                                CurrentBackground.preloadedItems = new BackupManager(activity, false).searchGenres(null);
                                break;
                            }
                        }
                    }
                }
                // Uses the holder fetched at the start of step 2; the code is null when no
                // language was saved, and MultiTaskRunnable2 kind 0 then runs on the UI thread.
                String language = holder.prefs.getString("language_code",null);
                activity.runOnUiThread(new MultiTaskRunnable2(0,activity,language));
                break;
        }
    }
}
