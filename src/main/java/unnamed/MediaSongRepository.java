/*
 * Reads songs and albums from MediaStore and turns them into the app's Song and Album lists. Each
 * getter builds a selection and reads a per-list sort type and reverse flag from SettingsStore to
 * form the ORDER BY clause. It then queries through queryAllVolumes, which on API 29+ falls back
 * to per-volume queries merged into one cursor when the combined query yields null. readSongs
 * filters rows against BlacklistStore and closes the cursor. toSongs expands playlists, albums,
 * artists, folders, genres or media items into songs by calling these getters.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.data.Folder;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Holds only the context; settings and blacklist state are looked up again on every call rather
 * than kept here.
 */
public final class MediaSongRepository {
    public Context context;

    public MediaSongRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns a cursor the caller must close, or null when nothing could be read. The combined
     * query is tried first, and the per-volume path runs only on API 29 and above and only when
     * that query gives null.
     */
    public static Cursor queryAllVolumes(Context context, Uri baseUri, VolumeUriProvider uriProvider, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver contentResolver = context.getContentResolver();
        // safeQuery turns a missing volume or a SecurityException into null, and that null is what
        // triggers the fallback; a null returned by the resolver itself does too.
        Cursor cursor = safeQuery(contentResolver, baseUri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null && Build.VERSION.SDK_INT >= 29) {
            // Fall back to querying every external volume separately and merging the results
            cursor = null;
            TreeSet volumes;
            try {
                // The TreeSet sorts the volume names, so the merged cursor lists volumes in name
                // order. If listing the volumes fails, the method gives up with null.
                volumes = new TreeSet<>(MediaStore.getExternalVolumeNames(context));
            } catch (IllegalArgumentException | SecurityException e) {
                Logger2.logError(e);
                return cursor;
            }
            ArrayList cursors = new ArrayList<>();
            int i = 0;
            try {
                for (String volume : (TreeSet<String>) volumes) {
                    // The aggregate "external" name already covers every volume, so it is skipped
                    // to avoid reading rows twice. Each remaining volume gets its URI from
                    // uriProvider.
                    if ("external".equals(volume)) {
                        continue;
                    }
                    Cursor volumeCursor = safeQuery(contentResolver, uriProvider.getVolumeUri(volume), projection, selection, selectionArgs, sortOrder);
                    // Volumes whose query fails are left out instead of aborting the merge.
                    if (volumeCursor != null) {
                        cursors.add(volumeCursor);
                    }
                }
                if (!cursors.isEmpty()) {
                    // Closing the MergeCursor closes all the cursors it wraps, so the caller
                    // closes only the one returned.
                    return new MergeCursor((Cursor[]) cursors.toArray(new Cursor[0]));
                }
            } catch (Throwable e) {
                // A failure partway through the loop closes every cursor opened so far before
                // rethrowing, so none stay open.
                int size = cursors.size();
                while (i < size) {
                    Object item = cursors.get(i);
                    i++;
                    ((Cursor) item).close();
                }
                throw e;
            }
            int size = cursors.size();
            while (i < size) {
                Object item = cursors.get(i);
                i++;
                ((Cursor) item).close();
            }
            // No volume produced a cursor.
            return null;
        }
        return cursor;
    }

    /**
     * Only the volume-not-found form of IllegalArgumentException is swallowed. A message
     * containing both "Volume " and "not found" gives null, any other IllegalArgumentException is
     * rethrown, and every SecurityException gives null.
     */
    public static Cursor safeQuery(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (IllegalArgumentException illegalArgumentException) {
            String message = illegalArgumentException.getMessage();
            if (message != null && message.contains("Volume ") && message.contains("not found")) {
                Logger2.logError(illegalArgumentException);
                return null;
            }
            throw illegalArgumentException;
        } catch (SecurityException securityException) {
            Logger2.logError(securityException);
            return null;
        }
    }

    /**
     * Dispatches on the runtime type of the first element and casts the whole list to that type,
     * so data must hold one kind of item. Null or empty input, or a list of an unhandled type,
     * gives an empty list. A list of Song is returned as the same list.
     */
    public List toSongs(List data) {
        List result = data;
        ArrayList arrayList2 = null;
        if (data != null && !data.isEmpty()) {
            Object first = data.get(0);
            if (!(first instanceof Song)) {
                if (first instanceof Playlist) {
                    SongListDatabase2 playlistDatabase = SongListDatabase2.getListSongsDatabase(this.context);
                    Context context = this.context;
                    ArrayList songs;
                    // Holding listSongsLock for the whole loop keeps other holders of the lock out
                    // between each ensureTableExists and getSongs pair. The database is closed
                    // only after all playlists are read.
                    synchronized (SongListDatabase2.listSongsLock) {
                        songs = new ArrayList<>();
                        for (Playlist playlist : (List<Playlist>) data) {
                            long playlistId = playlist.id;
                            // getSongs takes no playlist id, so it depends on this ensureTableExists
                            // call coming first in every iteration.
                            playlistDatabase.ensureTableExists(playlistId);
                            List playlistSongs;
                            // Id 101 is served by getRecentSongs with no title filter instead of a
                            // playlist table.
                            if (playlistId == 101L) {
                                playlistSongs = new MediaSongRepository(context).getRecentSongs(null);
                            } else {
                                SettingsStore preferences = SettingsStore.getInstance(context);
                                // Types 1 to 3 (title, artist, duration) sort ascending unless the
                                // reverse flag is set. Type 4 (date_added) sorts ascending only
                                // when the flag is set, and any other type sorts by position
                                // descending. Example: type 2 with the flag false makes ascending
                                // true, giving "artist COLLATE UNICODE ASC".
                                boolean ascending = preferences.isSortReversed(playlistId);
                                int sortType = preferences.getSortType(0, playlistId);
                                String column;
                                if (sortType != 1) {
                                    if (sortType != 2) {
                                        if (sortType != 3) {
                                            if (sortType != 4) {
                                                column = "position";
                                                ascending = false;
                                            } else {
                                                column = "date_added";
                                            }
                                        } else {
                                            column = "duration";
                                            ascending ^= true;
                                        }
                                    } else {
                                        column = "artist";
                                        ascending ^= true;
                                    }
                                } else {
                                    column = "title";
                                    ascending ^= true;
                                }
                                playlistSongs = playlistDatabase.getSongs(ascending ? column.concat(" COLLATE UNICODE ASC") : column.concat(" COLLATE UNICODE DESC"));
                            }
                            if (!playlistSongs.isEmpty()) {
                                songs.addAll(playlistSongs);
                            }
                        }
                    }
                    playlistDatabase.close();
                    result = songs;
                } else {
                    ArrayList songs;
                    // Albums, artists, folders and genres are expanded with their getters and no
                    // title filter. Each group therefore follows that list's own sort setting, and
                    // the groups appear in input order.
                    if (first instanceof Album) {
                        songs = new ArrayList<>();
                        result = songs;
                        for (Album album : (List<Album>) data) {
                            songs.addAll(getSongsByAlbum(album.id, null));
                        }
                    } else if (first instanceof Artist) {
                        songs = new ArrayList<>();
                        result = songs;
                        for (Artist artist : (List<Artist>) data) {
                            songs.addAll(getSongsByArtist(artist.id, null));
                        }
                    } else if (first instanceof Folder) {
                        songs = new ArrayList<>();
                        result = songs;
                        for (Folder folder : (List<Folder>) data) {
                            songs.addAll(getSongsByFolder(folder.path, null));
                        }
                    } else if (first instanceof Genre) {
                        songs = new ArrayList<>();
                        result = songs;
                        for (Genre genre : (List<Genre>) data) {
                            songs.addAll(getSongsByGenre(genre.id, null));
                        }
                    } else {
                        // Media items are rebuilt into Song objects from their own metadata
                        // without querying MediaStore.
                        if (first instanceof MediaItem) {
                            arrayList2 = new ArrayList<>();
                            for (MediaItem entry : (List<MediaItem>) data) {
                                Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                long songId = 0L;
                                String title;
                                String artist;
                                int parsedId;
                                long duration;
                                if (entry != null) {
                                    String mediaId = entry.mediaId;
                                    try {
                                        // A mediaId that is null or not an integer is passed to
                                        // Logger2.logError and becomes 0.
                                        parsedId = Integer.parseInt(mediaId.toString());
                                    } catch (Exception exception) {
                                        Logger2.logError(exception);
                                        parsedId = 0;
                                    }
                                    MediaMetadata metadata = entry.mediaMetadata;
                                    title = MediaUtils.toDisplayString(metadata.title);
                                    artist = MediaUtils.toDisplayString(metadata.artist);
                                    Long durationMs = metadata.durationMs;
                                    duration = durationMs != null ? durationMs.longValue() : 0L;
                                    BaseBundle extras = metadata.extras;
                                    if (extras != null) {
                                        // The song id comes from the id_song extra and stays 0
                                        // when extras or the key are missing.
                                        songId = extras.getLong("id_song", 0L);
                                    }
                                } else {
                                    // A null entry still adds a placeholder Song, so the output
                                    // keeps one song per input item.
                                    title = "Unknown";
                                    artist = "Unknown";
                                    parsedId = 0;
                                    songId = 0L;
                                    duration = 0L;
                                }
                                arrayList2.add(new Song(songId, title, artist, duration, parsedId));
                            }
                        }
                        result = arrayList2;
                    }
                }
            }
        } else {
            result = arrayList2;
        }
        return result == null ? new ArrayList<>() : result;
    }

    /**
     * Every song query shares this four-column projection, which readSongs reads by column name.
     * On API 29 and above the "external" content URI is used, otherwise the legacy constant.
     */
    public Cursor querySongs(String selection, String[] selectionArgs, String sortOrder) {
        String[] projection = { "_id", "title", "artist", "duration" };
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return queryAllVolumes(this.context, uri, new CursorRowMapper(29), projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Lists albums whose name contains query, matched with % wildcards on both sides. Sort type 2
     * sorts by artist, 5 by song count and anything else by album name, descending only when the
     * reverse flag for id 2 is set.
     */
    public ArrayList getAlbums(String query) {
        Context context1 = this.context;
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(query)) {
            selectionArgs = new String[] { StringHelper.concat("%", query, "%") };
            selection = "album LIKE ?";
        } else {
            selection = null;
            selectionArgs = null;
        }
        SettingsStore preferences = SettingsStore.getInstance(context1);
        int sortType = preferences.getSortType(1, 2L);
        String sortColumn;
        if (sortType != 2) {
            if (sortType != 5) {
                sortColumn = "album";
            } else {
                sortColumn = "numsongs";
            }
        } else {
            sortColumn = "artist";
        }
        String sortOrder = preferences.isSortReversed(2L) ? sortColumn.concat(" COLLATE UNICODE DESC") : sortColumn.concat(" COLLATE UNICODE ASC");
        String[] projection = { "_id", "album", "artist", "numsongs" };
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Albums.getContentUri("external")
                : MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        Cursor cursor = queryAllVolumes(this.context, uri, new CursorRowMapper(26), projection, selection, selectionArgs, sortOrder);
        ArrayList arrayList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                BlacklistStore hiddenSongsStore = BlacklistStore.getInstance(context1);
                int idIndex = cursor.getColumnIndex("_id");
                int albumIndex = cursor.getColumnIndex("album");
                int artistIndex = cursor.getColumnIndex("artist");
                int countIndex = cursor.getColumnIndex("numsongs");
                do {
                    long albumId = cursor.getLong(idIndex);
                    // Each album's size has the songs counted as hidden for that album id
                    // subtracted, and albums left with no songs are dropped. Example: numsongs 5
                    // with 2 hidden gives an Album of 3, while 2 with 2 hidden is skipped.
                    int hidden = hiddenSongsStore.countHidden(albumId);
                    int songCount = cursor.getInt(countIndex) - hidden;
                    if (songCount > 0) {
                        arrayList.add(new Album(songCount, albumId, cursor.getString(albumIndex), cursor.getString(artistIndex)));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * date_added is stored in seconds, so the current time is divided by 1000 before 1209600
     * seconds are subtracted. Example: at 1000000000 seconds the threshold is 998790400. A
     * non-empty query also filters by title.
     */
    public ArrayList getRecentSongs(String query) {
        String[] selectionArgs;
        String selection;
        if (TextUtils.isEmpty(query)) {
            // Songs added within the last 14 days
            selectionArgs = new String[] { "" + (System.currentTimeMillis() / 1000L - 1209600L) };
            selection = "date_added >=?";
        } else {
            selectionArgs = new String[] { "" + (System.currentTimeMillis() / 1000L - 1209600L), StringHelper.concat("%", query, "%") };
            selection = "date_added >=? AND title LIKE ?";
        }
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Shared song sort mapping, here under id 101: type 2 sorts by artist, 3 by duration, 4 by
        // date_added and anything else by title. Sorting by date flips the reverse flag, so by
        // default newest songs come first, while other columns run ascending unless reversed.
        // Example: type 4 with the flag false gives "date_added COLLATE UNICODE DESC".
        boolean descending = preferences.isSortReversed(101L);
        int sortType = preferences.getSortType(1, 101L);
        String sortColumn;
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType != 4) {
                    sortColumn = "title";
                } else {
                    descending ^= true;
                    sortColumn = "date_added";
                }
            } else {
                sortColumn = "duration";
            }
        } else {
            sortColumn = "artist";
        }
        return readSongs(querySongs(selection, selectionArgs, descending ? sortColumn.concat(" COLLATE UNICODE DESC") : sortColumn.concat(" COLLATE UNICODE ASC")), false);
    }

    /**
     * Songs of one album, optionally narrowed to titles containing query; readSongs drops excluded
     * songs.
     */
    public ArrayList getSongsByAlbum(long albumId, String query) {
        String[] selectionArgs;
        String selectionString;
        if (TextUtils.isEmpty(query)) {
            selectionArgs = new String[] { "" + albumId };
            selectionString = "album_id =?";
        } else {
            selectionArgs = new String[] { "" + albumId, StringHelper.concat("%", query, "%") };
            selectionString = "album_id =? AND title LIKE ?";
        }
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Same mapping as getRecentSongs, keyed by id 10.
        boolean descending = preferences.isSortReversed(10L);
        int sortType = preferences.getSortType(1, 10L);
        String column;
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType != 4) {
                    column = "title";
                } else {
                    descending ^= true;
                    column = "date_added";
                }
            } else {
                column = "duration";
            }
        } else {
            column = "artist";
        }
        return readSongs(querySongs(selectionString, selectionArgs, descending ? column.concat(" COLLATE UNICODE DESC") : column.concat(" COLLATE UNICODE ASC")), false);
    }

    /**
     * Songs of one artist, optionally narrowed by title, with excluded songs dropped.
     */
    public ArrayList getSongsByArtist(long artistId, String query) {
        String[] selectionArgs;
        String selectionString;
        if (TextUtils.isEmpty(query)) {
            selectionArgs = new String[] { "" + artistId };
            selectionString = "artist_id =?";
        } else {
            selectionArgs = new String[] { "" + artistId, StringHelper.concat("%", query, "%") };
            selectionString = "artist_id =? AND title LIKE ?";
        }
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Same mapping as getRecentSongs, keyed by id 11.
        boolean descending = preferences.isSortReversed(11L);
        int sortType = preferences.getSortType(1, 11L);
        String column;
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType != 4) {
                    column = "title";
                } else {
                    descending ^= true;
                    column = "date_added";
                }
            } else {
                column = "duration";
            }
        } else {
            column = "artist";
        }
        return readSongs(querySongs(selectionString, selectionArgs, descending ? column.concat(" COLLATE UNICODE DESC") : column.concat(" COLLATE UNICODE ASC")), false);
    }

    /**
     * "hidden_folder" is a reserved path. It drops the folder filter and makes readSongs keep only
     * songs marked hidden instead of removing excluded ones.
     */
    public ArrayList getSongsByFolder(String folderPath, String query) {
        boolean hiddenFolder = "hidden_folder".equals(folderPath);
        String[] selectionArgs;
        String selection;
        if (TextUtils.isEmpty(query)) {
            if (!hiddenFolder) {
                // Direct children of the folder only, not its subfolders
                selectionArgs = new String[] { StringConcat.concat(folderPath, "/%"), StringConcat.concat(folderPath, "/%/%") };
                selection = "_data LIKE ? AND _data NOT LIKE ? ";
            } else {
                selectionArgs = null;
                selection = null;
            }
        } else if (!hiddenFolder) {
            selectionArgs = new String[] { StringConcat.concat(folderPath, "/%"), StringConcat.concat(folderPath, "/%/%"), StringHelper.concat("%", query, "%") };
            selection = "_data LIKE ? AND _data NOT LIKE ? AND title LIKE ?";
        } else {
            selectionArgs = new String[] { StringHelper.concat("%", query, "%") };
            selection = "title LIKE ?";
        }
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Same mapping as getRecentSongs, keyed by id 12.
        boolean descending = preferences.isSortReversed(12L);
        int sortType = preferences.getSortType(1, 12L);
        String sortColumn;
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType != 4) {
                    sortColumn = "title";
                } else {
                    descending ^= true;
                    sortColumn = "date_added";
                }
            } else {
                sortColumn = "duration";
            }
        } else {
            sortColumn = "artist";
        }
        return readSongs(querySongs(selection, selectionArgs, descending ? sortColumn.concat(" COLLATE UNICODE DESC") : sortColumn.concat(" COLLATE UNICODE ASC")), hiddenFolder);
    }

    /**
     * Genre membership is carried in the URI, so the selection only filters by title. Below API 29
     * the members URI is built by appending the genre id and "members" to the genres URI.
     */
    public ArrayList getSongsByGenre(long genreId, String query) {
        String selection2;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(query)) {
            selectionArgs = new String[] { StringHelper.concat("%", query, "%") };
            selection2 = "title LIKE ?";
        } else {
            selection2 = null;
            selectionArgs = null;
        }
        // This variable holds the sort column, defaulting to title.
        String selection = "title";
        String[] projection1 = new String[] { "_id", "title", "artist", "duration" };
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Same mapping as getRecentSongs, keyed by id 13.
        boolean descending = preferences.isSortReversed(13L);
        int sortType = preferences.getSortType(1, 13L);
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType == 4) {
                    descending ^= true;
                    selection = "date_added";
                }
            } else {
                selection = "duration";
            }
        } else {
            selection = "artist";
        }
        String sortOrder = descending ? selection.concat(" COLLATE UNICODE DESC") : selection.concat(" COLLATE UNICODE ASC");
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Genres.Members.getContentUri("external", genreId)
                : MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Long.toString(genreId))
                .appendPath("members").build();
        // The genre id is also given to TaggedUriProvider, which queryAllVolumes asks for
        // per-volume URIs when the combined query fails.
        return readSongs(queryAllVolumes(this.context, uri, new TaggedUriProvider(2, genreId), projection1, selection2, selectionArgs, sortOrder), false);
    }

    /**
     * All songs, optionally filtered by title, sorted under id 0 with the shared mapping.
     */
    public ArrayList getAllSongs(String query) {
        String[] selectionArgs;
        String selection2;
        if (!TextUtils.isEmpty(query)) {
            selectionArgs = new String[] { StringHelper.concat("%", query, "%") };
            selection2 = "title LIKE ?";
        } else {
            selectionArgs = null;
            selection2 = null;
        }
        SettingsStore preferences = SettingsStore.getInstance(this.context);
        // Same mapping as getRecentSongs, keyed by id 0.
        boolean descending = preferences.isSortReversed(0L);
        int sortType = preferences.getSortType(1, 0L);
        String selection;
        if (sortType != 2) {
            if (sortType != 3) {
                if (sortType != 4) {
                    selection = "title";
                } else {
                    descending ^= true;
                    selection = "date_added";
                }
            } else {
                selection = "duration";
            }
        } else {
            selection = "artist";
        }
        return readSongs(querySongs(selection2, selectionArgs, descending ? selection.concat(" COLLATE UNICODE DESC") : selection.concat(" COLLATE UNICODE ASC")), false);
    }

    /**
     * Returns the _data path from the first row matching this song id. It gives null when no row
     * matches or no cursor could be read, and no sort order is needed because only one row is
     * read.
     */
    public String getSongPath(long songId) {
        String[] projection = { "_data" };
        String[] selectionArgs = { "" + songId };
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Context context = this.context;
        CursorRowMapper uriProvider = new CursorRowMapper(29);
        String data = null;
        Cursor cursor = queryAllVolumes(context, uri, uriProvider, projection, "_id =?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndex("_data"));
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Converts the cursor to songs and closes it; a null or empty cursor gives an empty list. With
     * hiddenOnly set, only songs BlacklistStore marks hidden are kept; otherwise every song not
     * excluded is kept. Column indexes are looked up once before the loop.
     */
    public ArrayList readSongs(Cursor cursor, boolean hiddenOnly) {
        ArrayList arrayList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                BlacklistStore hiddenSongsStore = BlacklistStore.getInstance(this.context);
                int idIndex = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("title");
                int artistIndex = cursor.getColumnIndex("artist");
                int durationIndex = cursor.getColumnIndex("duration");
                do {
                    long id = cursor.getLong(idIndex);
                    if (hiddenOnly ? hiddenSongsStore.isHidden(id) : !hiddenSongsStore.isExcluded(id)) {
                        String title = MediaUtils.toDisplayString(cursor.getString(titleIndex));
                        String artist = MediaUtils.toDisplayString(cursor.getString(artistIndex));
                        long duration = cursor.getLong(durationIndex);
                        arrayList.add(new Song(id, duration, title, artist));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Leaves context null, so the methods that read settings or the blacklist need context
     * assigned first.
     */
    public MediaSongRepository() {}
}
