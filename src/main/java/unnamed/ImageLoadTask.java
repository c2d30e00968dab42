/*
 * The background loads of the song info dialog (SongInfoDialog), chosen by kind. Kind 0 reads the
 * song's row from the media store (title, artist, album, path, format, duration, size, date added,
 * bit rate) into the dialog's values and posts kind 2, which shows them. Kind 1 loads the song's
 * artwork and posts it to the dialog (TaskRunner3 kind 5 tints the card and shows it).
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ImageLoadTask implements Runnable {
    public final SongInfoDialog dialog;
    public final int kind;

    public ImageLoadTask(SongInfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SongInfoDialog dialog = this.dialog;
        // Kinds 0 and 1 run off the main thread and post their results to the main looper, so only
        // kind 2 touches the dialog's views.
        Context context = dialog.getContext();
        switch (kind) {
            case 0: {
                // The column list is built at run time so that bitrate is only requested on API 30
                // and later, where the media store has that column; the indexes read below follow
                // this order.
                ArrayList<String> columns = new ArrayList<>();
                columns.add("title");
                columns.add("artist");
                columns.add("album");
                columns.add("_data");
                columns.add("mime_type");
                columns.add("duration");
                columns.add("_size");
                columns.add("date_added");
                if (Build.VERSION.SDK_INT >= 30) {
                    columns.add("bitrate");
                }
                // The query matches the single row whose _id is the dialog's song. A null cursor,
                // no matching row or a thrown error leaves the dialog's values as they were. The
                // try-with-resources closes the cursor on every path.
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        columns.toArray(new String[0]), "_id=?", new String[]{String.valueOf(dialog.songId)}, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        dialog.titleValue = cursor.getString(0);
                        dialog.artistValue = cursor.getString(1);
                        dialog.albumValue = cursor.getString(2);
                        dialog.pathValue = cursor.getString(3);
                        dialog.formatValue = cursor.getString(4);
                        dialog.durationMs = cursor.getLong(5);
                        dialog.sizeBytes = cursor.getLong(6);
                        // date_added is in seconds.
                        dialog.dateMs = cursor.getLong(7) * 1000L;
                        // The size is 9 only when bitrate was added, so index 8 is read only where
                        // that column exists.
                        if (columns.size() > 8) {
                            dialog.bitrate = cursor.getInt(8);
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                // Kind 2 is posted even after a failure or an empty result, so the dialog shows
                // whatever values it holds.
                new Handler(Looper.getMainLooper()).post(new ImageLoadTask(dialog, 2));
                return;
            }
            case 1: {
                // This returns the cached artwork, or reads it and caches it for the next call.
                Bitmap bitmap = ImageCache.getInstance(context).loadArtwork(dialog.songId);
                new Handler(Looper.getMainLooper()).post(new TaskRunner3(5, dialog, bitmap));
                return;
            }
            default: {
                // The views are null when the dialog's layout was not found.
                String path = dialog.pathValue;
                // The name row shows the last segment of the path, for example "/music/a.mp3"
                // gives "a.mp3".
                setText(dialog.nameText, path != null ? new File(path).getName() : null);
                setText(dialog.titleText, dialog.titleValue);
                setText(dialog.artistText, dialog.artistValue);
                setText(dialog.albumText, dialog.albumValue);
                setText(dialog.pathText, path);
                setText(dialog.durationText, MediaUtils.formatDuration(dialog.durationMs));
                setText(dialog.sizeText, Formatter.formatFileSize(context, dialog.sizeBytes));
                // A date of 0, from a missing row or value, shows nothing rather than the 1970
                // epoch.
                setText(dialog.dateText, dialog.dateMs > 0L ? DateFormat.getDateTimeInstance().format(new Date(dialog.dateMs)) : null);
                String format = dialog.formatValue;
                if (format != null && dialog.bitrate > 0) {
                    // The media store's bitrate is in bits per second, and integer division
                    // truncates, so 128999 becomes "128 kbps" after the MIME type. No bitrate, or
                    // API below 30, leaves only the type.
                    format = format + " - " + (dialog.bitrate / 1000) + " kbps";
                }
                setText(dialog.formatText, format);
            }
        }
    }

    /**
     * Skips a null view so a missing layout view does not throw.
     */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
