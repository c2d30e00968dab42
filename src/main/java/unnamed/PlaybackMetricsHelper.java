/*
 * Static one-line wrappers around Android platform calls for media metrics sessions and their
 * PlaybackMetrics builder, media-session button receivers, telephony callbacks, PendingIntent
 * activity checks and foreground-service start failures. The metrics flow runs
 * createPlaybackSession, then the set* calls fill a PlaybackMetrics.Builder, buildPlaybackMetrics
 * produces the object and reportPlaybackMetrics sends it through the session. Each method only
 * forwards its arguments, so nulls and exceptions come straight from the platform. The wrapped
 * classes and methods are Android 12 (API 31) platform API.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.media.session.MediaSession;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

public abstract class PlaybackMetricsHelper {
    /**
     * Track, state, error and network events go to the session at once, with no builder involved.
     */
    public static void reportTrackChangeEvent(
            PlaybackSession session,
            TrackChangeEvent event) {
        session.reportTrackChangeEvent(event);
    }

    public static void reportPlaybackStateEvent(
            PlaybackSession session,
            PlaybackStateEvent event) {
        session.reportPlaybackStateEvent(event);
    }

    public static void reportPlaybackMetrics(
            PlaybackSession session,
            PlaybackMetrics metrics) {
        session.reportPlaybackMetrics(metrics);
    }

    public static void reportPlaybackErrorEvent(
            PlaybackSession session,
            PlaybackErrorEvent event) {
        session.reportPlaybackErrorEvent(event);
    }

    public static PlaybackSession createPlaybackSession(
            MediaMetricsManager mediaMetricsManager ) {
        return mediaMetricsManager.createPlaybackSession();
    }

    public static PlaybackMetrics buildPlaybackMetrics(
            PlaybackMetrics.Builder builder) {
        return builder.build();
    }

    /**
     * Converts a session id, such as the one from getSessionId, to its string form.
     */
    public static String getStringId(LogSessionId sessionId) {
        return sessionId.getStringId();
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long mediaDurationMs) {
        builder.setMediaDurationMillis(mediaDurationMs);
    }

    public static void setNetworkTransferDurationMillis(
            PlaybackMetrics.Builder builder, long networkTransferDurationMillis) {
        builder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
    }

    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }

    /**
     * Unlike the builder setters, this reports the event on the session immediately instead of
     * storing it for later.
     */
    public static void setNetworkEvent(
            PlaybackSession session,
            NetworkEvent event) {
        session.reportNetworkEvent(event);
    }

    /**
     * The int arguments here pass through unchanged; valid values are the PlaybackMetrics
     * constants the platform defines.
     */
    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int audioUnderrunCount) {
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int videoFramesDropped) {
        builder.setVideoFramesDropped(videoFramesDropped);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }

    public static LogSessionId getSessionId(PlaybackSession session) {
        return session.getSessionId();
    }

    public static void setMediaButtonBroadcastReceiver(
            MediaSession mediaSession,
            ComponentName broadcastReceiver) {
        mediaSession.setMediaButtonBroadcastReceiver(broadcastReceiver);
    }

    /**
     * The callback runs on the given executor until unregisterTelephonyCallback is called with the
     * same callback object.
     */
    public static void registerTelephonyCallback(
            TelephonyManager manager,
            Executor executor,
            android.telephony.TelephonyCallback callback) {
        manager.registerTelephonyCallback(executor, callback);
    }

    public static void unregisterTelephonyCallback(
            TelephonyManager manager, android.telephony.TelephonyCallback callback) {
        manager.unregisterTelephonyCallback(callback);
    }

    /**
     * ForegroundServiceStartNotAllowedException extends IllegalStateException, so these three
     * checks return true only for that subclass and false for null.
     */
    public static boolean isForegroundServiceStartNotAllowed(Exception exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }

    public static boolean isThrowableForegroundServiceStartNotAllowed(Throwable exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }

    public static boolean isIllegalStateForegroundServiceStartNotAllowed(IllegalStateException exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * Unchecked cast of a system-service object; any other type throws ClassCastException, while
     * null passes through as null.
     */
    public static MediaMetricsManager toMediaMetricsManager(Object mediaMetricsManager) {
        return (MediaMetricsManager) mediaMetricsManager;
    }

    /**
     * True when the PendingIntent was created to start an activity.
     */
    public static boolean isActivityIntent(PendingIntent pendingIntent) {
        return pendingIntent.isActivity();
    }
}
