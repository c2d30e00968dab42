/*
 * A runnable tied to one artist id, one kind and one album header view. Only kind 0 does any work:
 * it queries the artist's album URI, subtracts each album's hidden songs, and collects the
 * remaining albums. It then posts the list back to the header view's thread. Any other kind makes
 * run a no-op. The query and the BlacklistStore lookups happen on whatever thread runs the task,
 * so it must not run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.view.ItemAlbumView;

import java.util.ArrayList;

/**
 * The album header of an artist's songs (ReviewSongsActivity type 11). Kind 0 reads the artist's
 * albums from the media store on a worker thread, leaving out albums whose songs are all hidden,
 * and posts TaskRunner3 kind 18, which shows them in the header and updates the screen's count.
 */
public final class AlbumCountTask implements Runnable {
    /**
     * Passed to MediaStore to build the per-artist albums URI.
     */
    public final long artistId;
    /**
     * Only 0 is handled; any other value leaves run doing nothing.
     */
    public final int kind;
    public final ItemAlbumView albumView;

    public AlbumCountTask(long artistId, int kind, ItemAlbumView albumView) {
        this.artistId = artistId;
        this.kind = kind;
        this.albumView = albumView;
    }

    @Override
    public final void run() {
        ItemAlbumView albumView = this.albumView;
        switch (kind) {
            case 0: {
                Context context = albumView.getContext();
                ArrayList result = new ArrayList();
                Uri uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
                String[] projection = {"_id", "album", "artist", "numsongs"};
                // Albums come sorted by name with Unicode collation, so the header shows them in
                // that order.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "album COLLATE UNICODE ASC");
                // A null cursor skips the reading, but the empty list is still posted so the
                // header is updated.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        BlacklistStore store = BlacklistStore.getInstance(context);
                        int idIndex = cursor.getColumnIndex("_id");
                        int albumIndex = cursor.getColumnIndex("album");
                        int artistIndex = cursor.getColumnIndex("artist");
                        int countIndex = cursor.getColumnIndex("numsongs");
                        do {
                            long id = cursor.getLong(idIndex);
                            // Visible count = numsongs minus hidden songs of that album, e.g. 12 −
                            // 3 gives 9 and the album is kept; 12 − 12 gives 0, and any negative
                            // result is also dropped by the check below.
                            int count = cursor.getInt(countIndex) - store.countHidden(id);
                            if (count > 0) {
                                result.add(new Album(count, id, cursor.getString(albumIndex), cursor.getString(artistIndex)));
                            }
                        } while (cursor.moveToNext());
                    }
                    // Closed only after all rows are read, since the loop uses the cursor's column
                    // indexes throughout.
                    cursor.close();
                }
                // Posting to the view moves the list onto the view's thread, where TaskRunner3
                // kind 18 can touch the UI.
                albumView.post(new TaskRunner3(18, albumView, result));
            }
        }
    }
}
