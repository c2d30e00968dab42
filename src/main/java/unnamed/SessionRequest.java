/*
 * Listener chosen by kind (the preferences themselves are SettingsStore). Kind 10: the settings
 * screen's fade-in duration seek bar; its progress is the duration in seconds (1..10), the label
 * follows it and, when the finger lifts, it is stored as "fade_in_duration_ms". Kind 15: the
 * action of the theme screen's loading dialog, which plays the ad that unlocks a locked entry.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

public final class SessionRequest implements SeekListener, View.OnClickListener {
    public final int kind;
    public final Object target;

    public SessionRequest(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(long progress) {
        switch (kind) {
            case 10: {
                SettingsActivity activity = (SettingsActivity) target;
                long seconds = Math.max(1L, Math.min(10L, progress));
                activity.fadeInDurationText.setText(activity.getString(R.string.auto_hide_duration_seconds, seconds));
                return;
            }
        }
    }

    @Override
    public void onStopTracking(long progress) {
        switch (kind) {
            case 10: {
                SettingsActivity activity = (SettingsActivity) target;
                long seconds = Math.max(1L, Math.min(10L, progress));
                SettingsStore.getInstance(activity).putLong(seconds * 1_000L, "fade_in_duration_ms");
                return;
            }
        }
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onRangeChanged(long start, long end) {
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 15: {
                // The loaded interstitial is played once; AdCallback kind 15 saves the entry when it
                // has been watched.
                ThemeActivity activity = (ThemeActivity) target;
                InterstitialAd ad = activity.adLoader.interstitialAd;
                if (ad == null || activity.isFinishing()) {
                    return;
                }
                activity.adLoader.interstitialAd = null;
                ad.setAdEventCallback(new AdCallback(15, activity));
                ad.show(activity);
                return;
            }
        }
    }
}
