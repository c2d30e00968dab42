/*
 * A Runnable that performs one PlaybackService action, chosen by taskType. The service and the
 * type are fixed at construction, so each task always repeats the same action. Several cases act
 * only while the service is active. Case 6 can reschedule the service's repeatRestoreTask, and the
 * default case starts a fade-out timed to the end of the track.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.exoplayer.ExoPlayer;

import com.elrirel.musicplayer.activity.MyApplication;
import com.elrirel.musicplayer.service.PlaybackService;

public final class PlaybackServiceTask implements Runnable {
    public final int taskType;
    public final PlaybackService service;

    public PlaybackServiceTask(PlaybackService playbackService, int taskType) {
        this.taskType = taskType;
        this.service = playbackService;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        PlaybackService playbackService = this.service;
        switch (taskType) {
            case 0: {
                // Shuts down whether or not the service is active, unlike cases 4 and 5.
                playbackService.shutdown();
                break;
            }
            case 1: {
                WidgetUpdater provider = WidgetUpdater.getInstance(playbackService);
                PlayerQueue queue = PlayerQueue.getInstance((Context) provider.context);
                // The artwork is loaded once for the widgets; the media session keeps its
                // notification up to date itself.
                Bitmap currentThumbnail = provider.loadArtwork(queue);
                provider.updateWidgets(queue, currentThumbnail);
                // This is the only difference from case 7: the shared updater is cleared
                // afterwards, so the next getInstance call builds a new one.
                WidgetUpdater.instance = null;
                break;
            }
            case 2: {
                MyApplication.initApp(playbackService);
                break;
            }
            case 3: {
                if (playbackService.active) {
                    ExoPlayer player = playbackService.player;
                    if (player != null) {
                        int value = player.getAudioSessionId();
                        // A value of 0 has no audio session yet; any other value is passed on to
                        // applyEffects.
                        if (value != 0) {
                            playbackService.applyEffects(value);
                        }
                    }
                }
                break;
            }
            case 4: {
                if (playbackService.active) {
                    // When "play_end_stop" is set, the service only records that it has reached
                    // the end of the queue; otherwise it shuts down.
                    if (SettingsStore.getInstance(playbackService).getBoolean("play_end_stop")) {
                        playbackService.stopPending = true;
                    } else {
                        playbackService.shutdown();
                    }
                }
                break;
            }
            case 5: {
                // Unlike case 0, this shutdown happens only while the service is active.
                if (playbackService.active) {
                    playbackService.shutdown();
                }
                break;
            }
            case 6: {
                // Needs both the pending repeat restore and the active state. If repeatRestoreTask
                // is itself a type 6 task, posting it after 1000 ms repeats the clamp every second
                // until either flag turns false.
                if (playbackService.repeatRestorePending && playbackService.active) {
                    playbackService.ensurePositionInRange();
                    PlaybackServiceTask playbackServiceTask = playbackService.repeatRestoreTask;
                    if (playbackServiceTask != null) {
                        playbackService.handler.postDelayed(playbackServiceTask, 1000L);
                    }
                }
                break;
            }
            case 7: {
                WidgetUpdater provider = WidgetUpdater.getInstance(playbackService);
                PlayerQueue queue = PlayerQueue.getInstance((Context) provider.context);
                Bitmap currentThumbnail = provider.loadArtwork(queue);
                provider.updateWidgets(queue, currentThumbnail);
                break;
            }
            case 8: {
                playbackService.stepVolumeRamp();
                break;
            }
            default: {
                // The fade-out task reference is cleared before the ramp starts.
                playbackService.fadeOutTask = null;
                ExoPlayer player = playbackService.player;
                if (player != null) {
                    // This is the time left in the track. For example, a duration of 200000 and a
                    // position of 180000 leave 20000, so the volume ramps to 0 by the current
                    // wall-clock milliseconds plus 20000.
                    long duration = player.getDuration() - playbackService.player.getCurrentPosition();
                    playbackService.startVolumeRamp(0.0f, System.currentTimeMillis() + duration);
                }
                break;
            }
        }
    }
}
