package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.Player;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.testing.Wav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioReviewActivityTest {

    private static void advanceUntil(AudioReviewActivity activity, int state) {
        // The player's own thread writes to Robolectric's audio track as fast as it can, so on a
        // loaded machine a file may already have played out when the main looper is next run.
        for (int i = 0; i < 300 && activity.player != null && activity.player.getPlaybackState() < state; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void viewIntentPlaysTheFileAndPauseStopsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = Wav.write(new File(context.getCacheDir(), "preview.wav"), 20000);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), context, AudioReviewActivity.class);

        AudioReviewActivity activity = Robolectric.buildActivity(AudioReviewActivity.class, intent).setup().get();
        advanceUntil(activity, Player.STATE_READY);

        assertTrue(activity.player.getPlaybackState() >= Player.STATE_READY);
        assertTrue(activity.player.getPlayWhenReady());
        // The seek bar spans the file: 20 s.
        assertEquals(20000L, activity.seekBar.getMax());

        activity.findViewById(R.id.button_play_pause).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertFalse(activity.player.getPlayWhenReady());
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void reachingTheEndClosesTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = Wav.write(new File(context.getCacheDir(), "short.wav"), 200);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), context, AudioReviewActivity.class);

        AudioReviewActivity activity = Robolectric.buildActivity(AudioReviewActivity.class, intent).setup().get();
        advanceUntil(activity, Player.STATE_ENDED);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentWithoutUriBuildsNoPlayer() {
        Intent intent = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), AudioReviewActivity.class);
        AudioReviewActivity activity = Robolectric.buildActivity(AudioReviewActivity.class, intent).setup().get();
        assertEquals(null, activity.player);
    }
}
