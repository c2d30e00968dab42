/*
 * PlaybackService's media session callback (kind 4, the one the service builds). It lets every
 * controller send the app's custom commands (PlayerActions, the notification's random and stop
 * buttons) and answers them on the service's player and the PlayerQueue; it turns media items
 * sent by a controller into playable ones, and it resumes the saved queue when a media button
 * asks for playback while nothing is loaded.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ServiceSessionCallback implements MediaSession.Callback {
    public final int kind;
    public final PlaybackService service;

    public ServiceSessionCallback(int kind, PlaybackService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        SessionCommands.Builder commands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon();
        for (SessionCommand command : PlayerActions.ALL) {
            commands.add(command);
        }
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(commands.build())
                .build();
    }

    @Override
    public final ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller,
            SessionCommand command, Bundle args) {
        PlayerQueue queue = PlayerQueue.getInstance(service);
        String action = command.customAction;
        if (service.player == null) {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_INVALID_STATE));
        }
        if (PlayerActions.CLOSE.customAction.equals(action) || PlayerActions.STOP.customAction.equals(action)) {
            service.shutdown();
        } else if (PlayerActions.REPEAT.customAction.equals(action)) {
            if (args.containsKey("value")) {
                queue.repeatMode = args.getInt("value");
            }
            service.applyRepeatMode();
        } else if (PlayerActions.AB_REPEAT.customAction.equals(action)) {
            if (queue.abMode && service.player.getPlayWhenReady()) {
                service.ensurePositionInRange();
                service.scheduleRepeatRestore();
            } else {
                service.cancelRepeatRestore();
                service.applyRepeatMode();
            }
        } else if (PlayerActions.HEAD_PHONE.customAction.equals(action)) {
            service.player.setHandleAudioBecomingNoisy(SettingsStore.getInstance(service).getBoolean("head_phone"));
        } else if (PlayerActions.RANDOM.customAction.equals(action)) {
            synchronized (queue.lock) {
                if (!queue.queue.isEmpty()) {
                    queue.currentIndex = new Random().nextInt(queue.queue.size());
                }
            }
            service.reloadMediaItems();
            queue.notifyChanged();
        } else if (PlayerActions.SLEEP_TIMER.customAction.equals(action)) {
            // A timer turned off takes the pending one away; a new end time replaces it.
            if (queue.sleepTimerEnd <= System.currentTimeMillis() && service.sleepTimerTask != null) {
                service.handler.removeCallbacks(service.sleepTimerTask);
                service.sleepTimerTask = null;
            }
            service.scheduleSleepTimer();
        } else if (PlayerActions.PLAY_QUEUE.customAction.equals(action)) {
            long position = args.getLong("position", 0L);
            service.reloadMediaItems();
            if (position > 0L) {
                service.player.seekTo(1, position);
            }
        } else {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }

    /**
     * Items from a controller carry only their media id (the song id): each gets the song's
     * media-store URI.
     */
    @Override
    public final ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession session, MediaSession.ControllerInfo controller,
            List<MediaItem> mediaItems) {
        Uri uri = MediaUtils.getAudioContentUri(service);
        ArrayList<MediaItem> items = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            long id;
            try {
                id = Long.parseLong(item.mediaId);
            } catch (Exception e) {
                id = 0L;
            }
            CharSequence title = item.mediaMetadata.title;
            CharSequence artist = item.mediaMetadata.artist;
            items.add(MediaUtils.buildMediaItem(uri, new Song(id, 0L, title == null ? null : title.toString(),
                    artist == null ? null : artist.toString()), null));
        }
        return Futures.immediateFuture(items);
    }

    /**
     * Resumes the saved queue: the current song between its neighbours, from the saved position.
     */
    @Override
    public final ListenableFuture<MediaSession.MediaItemsWithStartPosition> onPlaybackResumption(MediaSession session,
            MediaSession.ControllerInfo controller) {
        PlayerQueue queue = PlayerQueue.getInstance(service);
        return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(service.buildMediaItems(), 1, queue.startPosition));
    }
}
