/*
 * The custom session commands that the app's controller (PlaybackQueue) sends to PlaybackService
 * and that the notification's two buttons carry. The service answers each in its session
 * callback (ServiceSessionCallback).
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.session.SessionCommand;

public final class PlayerActions {
    /** Stops playback and closes the service (the queue was emptied, or the app is left). */
    public static final SessionCommand CLOSE = new SessionCommand("com.elrirel.musicplayer.CLOSE", Bundle.EMPTY);
    /** Applies the queue's repeat mode to the player. */
    public static final SessionCommand REPEAT = new SessionCommand("com.elrirel.musicplayer.REPEAT", Bundle.EMPTY);
    /** Sent by PlaybackCommand 6; the service has no answer to it. */
    public static final SessionCommand MUTE = new SessionCommand("com.elrirel.musicplayer.MUTE", Bundle.EMPTY);
    /** Stops playback and the service: the notification's stop button. */
    public static final SessionCommand STOP = new SessionCommand("com.elrirel.musicplayer.STOP", Bundle.EMPTY);
    /** Applies the queue's A-B range (on, off or moved). */
    public static final SessionCommand AB_REPEAT = new SessionCommand("com.elrirel.musicplayer.AB_REPEAT", Bundle.EMPTY);
    /** Re-reads the head_phone preference (pause when the headphones are unplugged). */
    public static final SessionCommand HEAD_PHONE = new SessionCommand("com.elrirel.musicplayer.HEAD_PHONE", Bundle.EMPTY);
    /** Plays a random song of the queue: the notification's random button. */
    public static final SessionCommand RANDOM = new SessionCommand("com.elrirel.musicplayer.RANDOM", Bundle.EMPTY);
    /** Loads the queue's current song and its neighbours and plays from extra "position" (ms). */
    public static final SessionCommand PLAY_QUEUE = new SessionCommand("com.elrirel.musicplayer.PLAY_QUEUE", Bundle.EMPTY);

    /** Arms the service's sleep timer at the queue's sleepTimerEnd, or drops it when that is off. */
    public static final SessionCommand SLEEP_TIMER = new SessionCommand("com.elrirel.musicplayer.SLEEP_TIMER", Bundle.EMPTY);

    public static final SessionCommand[] ALL = {CLOSE, REPEAT, STOP, AB_REPEAT, HEAD_PHONE, RANDOM, PLAY_QUEUE, SLEEP_TIMER};
}
