/*
 * Runs one of two jobs against an AudioReviewActivity, chosen by action. Action 0 copies the
 * player's position into the seek bar and reposts the activity's progressRunnable while playback
 * continues. Any other action reads title and artist from the activity's audioUri and fills blanks
 * with "Unknown". It then finds artwork through the song id, a cache, the media library or the URI
 * itself, and hands the bitmap with its averaged tint color to the UI thread through
 * TaskRunnable4.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import androidx.media3.common.Player;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.AudioReviewActivity;

public final class AudioMetadataLoader implements Runnable {
    public final int action;
    public final AudioReviewActivity activity;

    public AudioMetadataLoader(AudioReviewActivity audioReviewActivity, int action) {
        this.action = action;
        this.activity = audioReviewActivity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        int action = this.action;
        AudioReviewActivity activity = this.activity;
        switch (action) {
            case 0:
                // Returns before touching any view when the activity is going away or no player
                // exists, which also ends the repost loop.
                if (activity.isFinishing() || activity.isDestroyed() || activity.player == null) {
                    return;
                } else {
                    // Progress is copied only when the player is ready.
                    if (activity.player.getPlaybackState() == Player.STATE_READY) {
                        long currentPosition = activity.player.getCurrentPosition();
                        activity.seekBar.setProgress(currentPosition);
                    }
                    // Reposts itself every 1000 ms. The loop ends as soon as isPlaying() is false,
                    // playback is stopped, or the activity is finishing or destroyed.
                    if (!activity.player.isPlaying() || activity.stopped || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // The next tick runs the activity's progressRunnable, so the seek bar moves at
                    // most once per second.
                    activity.uiHandler.postDelayed(activity.progressRunnable, 1000L);
                    return;
                }
            default:
                if (activity.audioUri != null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // A failure in setDataSource or in extraction is logged and leaves title and
                    // artist as they were, so the blank checks below still apply.
                    try {
                        mediaMetadataRetriever.setDataSource(activity, activity.audioUri);
                        activity.title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        activity.artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    } catch (Exception e) {
                        Logger2.log(e);
                    } finally {
                        // release has its own try, so an error there is logged instead of escaping
                        // the finally block.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e2) {
                            Logger2.log(e2);
                        }
                    }
                }
                if (TextUtils.isEmpty(activity.title)) {
                    activity.title = "Unknown";
                }
                if (TextUtils.isEmpty(activity.artist)) {
                    activity.artist = "Unknown";
                }
                int artworkSize = activity.getResources().getInteger(R.integer.bm_song);
                if (activity.audioUri != null) {
                    try {
                        // Only the _id column is read; it becomes activity.position and serves as
                        // the song id for artwork lookup. With no row or no such column, position
                        // keeps its previous value.
                        Cursor cursor = activity.getContentResolver().query(activity.audioUri, new String[]{"_id"}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("_id");
                                if (columnIndex >= 0) {
                                    activity.position = cursor.getLong(columnIndex);
                                }
                            }
                            cursor.close();
                        }
                    } catch (Exception e3) {
                        Logger2.log(e3);
                    }
                    long songId = activity.position;
                    // Example: an id of 42 tries ImageCache and then the media library, while an
                    // id of 0 or below decodes the URI at the artworkSize taken from
                    // R.integer.bm_song.
                    if (songId > 0) {
                        Bitmap cached = ImageCache.instance.get(songId);
                        if (cached != null) {
                            bitmap = cached;
                        } else {
                            bitmap = MediaLibrary.getInstance(activity).loadBitmap(activity.position);
                        }
                    } else {
                        bitmap = BitmapUtils.loadFromUri(activity, activity.audioUri, artworkSize);
                    }
                } else {
                    bitmap = null;
                }
                // Covers a null audioUri and any lookup that returned nothing, so the tint step
                // gets the placeholder drawable instead of null.
                if (bitmap == null) {
                    bitmap = MediaUtils.drawableToBitmap(activity, R.drawable.ic_no_song, artworkSize);
                }
                int color = MediaUtils.getAverageTintColor(activity, bitmap, 0.6f);
                activity.runOnUiThread(new TaskRunnable4(activity, color, bitmap, 1));
                return;
        }
    }
}
