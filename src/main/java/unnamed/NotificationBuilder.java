/*
 * Builds the notification PlaybackService shows when it enters the foreground, before media3's
 * own media notification (same id, same channel) takes its place: the song's title and artist in
 * the media style of the service's session.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaStyleNotificationHelper;

import com.elrirel.musicplayer.R;

public final class NotificationBuilder {

    public static NotificationCompat.Builder buildNotification(Context context, String title, String artist, MediaSession session) {
        return new NotificationCompat.Builder(context, "Service_Media_player")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(artist)
                .setContentIntent(session.getSessionActivity())
                .setOngoing(true)
                .setStyle(new MediaStyleNotificationHelper.MediaStyle(session));
    }
}
