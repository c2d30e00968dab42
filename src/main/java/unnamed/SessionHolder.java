/*
 * Holds PlaybackService's media session, its artwork loader (AlbumArtLoader, whose thread
 * releaseAll shuts down), and the two custom commands of its notification buttons (random play
 * and stop).
 */
package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

public final class SessionHolder {
    public static final SessionCommand randomCommand = PlayerActions.RANDOM;
    public static final SessionCommand stopCommand = PlayerActions.STOP;
    public MediaSession session;
    public AlbumArtLoader artworkExecutor;
}
