/*
 * Holds a kind number and an untyped value, and each public method casts the value to the type it
 * needs: a Context for the artist query, HomeActivity for search and header calls, and one of two
 * activities for volume callbacks. queryArtists runs a MediaStore artist query across volumes. It
 * filters by an optional name fragment, sorts by stored preferences and drops hidden tracks. The
 * volume callback writes the music stream volume through the activity's AudioManager. Callers must
 * build the instance with a value that matches the methods they will call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;


import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.data.Artist;

import java.util.ArrayList;

public class TypedDelegate implements VolumeListener
{
    /**
     * Chooses the branch in onVolumeChanged: 17 means the value is a ControlCassetteActivity, and
     * any other number means an EqualizerActivity.
     */
    public final int kind;
    /**
     * Each method casts this on every call, so a value of the wrong type throws ClassCastException
     * only when that method runs.
     */
    public Object value;


    public TypedDelegate(int kind, Object value)
    {
        this.kind = kind;
        this.value = value;
    }

    private final void discardIndex(int index) {}

    private final void discardCount(int count) {}

    /**
     * Loads artists matching the given text, leaving out hidden tracks and artists without any
     * remaining track.
     */
    public ArrayList queryArtists(String whereClause)
    {
        Context context = ((Context) value);
        String selection = null;
        String[] selectionArgs = null;

        // Null or empty text leaves the selection off, so every artist comes back; for example
        // "abc" becomes the argument "%abc%" and matches any name containing abc.
        if (!TextUtils.isEmpty(whereClause))
        {
            selection = "artist LIKE ?";
            selectionArgs = new String[] {StringUtils.concat("%", whereClause, "%")};
        }

        SettingsStore preferences = SettingsStore.getInstance(context);
        String sortField;
        // The stored setting 5 sorts by track count, 6 by album count, and any other value by
        // artist name.
        switch (
                preferences.readInt(1, 3L)
        )
        {
            case 5:
                sortField = "number_of_tracks";
                break;
            case 6:
                sortField = "number_of_albums";
                break;
            default:
                sortField = "artist";
        }
        // The direction flag comes from the same SettingsStore.
        String sortOrder = preferences.readFlag(3L) ? sortField.concat(" COLLATE UNICODE DESC")
                : sortField.concat(" COLLATE UNICODE ASC");
        String[] projection = new String[] {
            "_id",
            "artist",
            "number_of_albums",
            "number_of_tracks"
        };
        // On API 29 and above, the artist URI is built for the "external" volume name; older
        // releases use the fixed external URI.
        Uri queryUri = Build.VERSION.SDK_INT >= 29 ?
                MediaStore.Audio.Artists.getContentUri("external") :
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        CursorRowMapper mapper = new CursorRowMapper(27);
        Cursor cursor = MediaSongRepository.queryAllVolumes(
                (Context)value, queryUri, mapper,
                projection, selection, selectionArgs, sortOrder
        );
        ArrayList result = new ArrayList();
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                BlacklistStore blacklist = BlacklistStore.getInstance(context);
                int columnId = cursor.getColumnIndex("_id");
                int columnArtistName = cursor.getColumnIndex("artist");
                int columnAlbumCount = cursor.getColumnIndex("number_of_albums");
                int columnSongCount = cursor.getColumnIndex("number_of_tracks");

                do
                {
                    long id = cursor.getLong(columnId);
                    // Hidden tracks are subtracted from the artist's count. For example, 5 tracks
                    // with 2 hidden keeps the artist with 3, while 5 with 5 hidden gives 0 and the
                    // artist is skipped.
                    int adjustedCountSongs = cursor.getInt(columnSongCount) - blacklist.countHidden(id);
                    if (adjustedCountSongs >= 1)
                    {
                        String artistName = cursor.getString(columnArtistName);
                        int albumCount = cursor.getInt(columnAlbumCount);
                        result.add(new Artist(albumCount, adjustedCountSongs, id, artistName));
                    }
                } while(cursor.moveToNext());
            }

            // Closed whenever the cursor is non-null, including when it has no rows.
            cursor.close();
        }

        return result;
    }

    public void searchFor(String s) {
        HomeActivity activity = (HomeActivity) value;
        // With no current fragment the query is dropped.
        SongListFragment fragment = activity.getCurrentFragment();
        if (fragment != null) {
            fragment.setSearchQuery(s);
        }
    }

    public void refreshHome() {
        HomeActivity activity = (HomeActivity) value;
        activity.showHeader();
    }

    @Override
    public void onVolumeChanged(int volume) {
        switch (this.kind) {
            case 17:
                // The volume is passed straight to setStreamVolume as the music stream index.
                AudioManager am17 = (AudioManager)((ControlCassetteActivity) value)
                        .getSystemService(Context.AUDIO_SERVICE);
                am17.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                break;
            default:
                AudioManager am16 = (AudioManager)((EqualizerActivity) value)
                        .getSystemService(Context.AUDIO_SERVICE);
                am16.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                break;
        }
    }

    @Override
    public void onVolumeChangeFinished(int state) {
        int currentKind = this.kind;
    }

}
