/*
 * Builds a music library's folder list by scanning each audio row's file path from the media
 * store, grouping songs by parent directory and counting them. An optional query keeps only
 * folders whose name contains it, ignoring case; without a query, a hidden-songs folder is put
 * first. A second method opens a ringtone dialog for a song, or first asks for permission to write
 * system settings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Folder;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import np.NPFog;

public final class FolderLoader {
    public final Context context;

    public FolderLoader(Context context) {
        this.context = context;
    }
    
    public ArrayList loadFolders(final String query) {
        HashMap map = new HashMap();

        Context context = this.context;
        // Counts songs that the blacklist both excludes and marks hidden; it is added to the
        // result only when there is no query.
        Folder hiddenFolder = new Folder(context.getString(R.string.hidden_folder), 0, "hidden_folder", false);

        String[] projection = {"_data", "_id"};
        boolean noQuery = TextUtils.isEmpty(query);
        String lowerQuery = !noQuery ? query.toLowerCase() : "";

        Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        CursorRowMapper cursorRowMapper = new CursorRowMapper(29);

        Cursor cursor = MediaSongRepository.queryAllVolumes(this.context, contentUri, cursorRowMapper, projection, null, null, "title ASC");

        String separator = "/";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                BlacklistStore store = BlacklistStore.getInstance(context);
                int dataIndex = cursor.getColumnIndex("_data");
                int idIndex = cursor.getColumnIndex("_id");
                String storageRoot = Environment.getExternalStorageDirectory().getPath();

                do {
                    String data = cursor.getString(dataIndex);
                    long id = cursor.getLong(idIndex);
                    if (data != null) {
                        int fileSeparatorIndex = data.lastIndexOf(separator);
                        // Requires a separator past index 0, so paths without one, or files
                        // directly under the root, are skipped. For
                        // /storage/emulated/0/Music/Rock/a.mp3 the folder path is
                        // /storage/emulated/0/Music/Rock and the name is Rock.
                        if (fileSeparatorIndex > 0) {
                            String folderPath = data.substring(0, fileSeparatorIndex);
                            int folderSeparatorIndex = folderPath.lastIndexOf(separator);
                            // A folder directly under the root, such as /Music, has its only
                            // separator at index 0 and is skipped.
                            if (folderSeparatorIndex > 0) {
                                String folderName = folderPath.substring(folderSeparatorIndex + 1);

                                if (!noQuery ? folderName.toLowerCase().contains(lowerQuery) : true) {
                                    if (!store.isExcluded(id)) {
                                        // Folders are keyed by full path, so same-named folders in
                                        // different places stay separate; later songs only
                                        // increment the stored entry's count.
                                        Folder entry = map.containsKey(folderPath) ? (Folder) map.get(folderPath) : null;
                                        if (entry == null) {
                                            // The last flag is true when the folder lies outside
                                            // the external storage directory.
                                            entry = new Folder(folderName, 1, folderPath, !folderPath.startsWith(storageRoot));
                                        } else {
                                            entry.songCount++;
                                        }
                                        map.put(folderPath, entry);
                                    } else if (store.isHidden(id)) {
                                        hiddenFolder.songCount++;
                                    }
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        ArrayList folders = new ArrayList(map.values());
        folders.sort(Comparator.comparing(new KeyExtractor(2)));
        // The hidden folder is inserted after sorting so it stays at index 0.
        if (noQuery) {
            folders.add(0, hiddenFolder);
        }
        return folders;
    }

    public void setAsRingtone(Song song) {
        Context context = this.context;
        // Without write-settings permission an explanatory dialog is shown instead, and its
        // positive button is handled by DelegatingAdapter type 11 on this loader.
        if (Settings.System.canWrite(context)) {
            new ThemeChooserDialog(context, song).show();
            return;
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        
        alertDialogBuilder.iconRes = R.drawable.ic_setting_premission;
        alertDialogBuilder.title = context.getString(NPFog.d(2127868823));
        alertDialogBuilder.message = context.getString(NPFog.d(2127868603));
        alertDialogBuilder.positiveText = context.getString(NPFog.d(2127868487));
        alertDialogBuilder.listener = new DelegatingAdapter(11, this);
        alertDialogBuilder.build().show();
    }
}
