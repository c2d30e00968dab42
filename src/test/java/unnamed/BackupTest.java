/*
 * Drives the backup page against a fake media store and a fake documents provider. setUp installs
 * two songs, saves playlist Road with its songs, and attaches BackupSettingsPage to a host
 * activity. Each test then starts the work through TaskDispatcher actions, exportTo or
 * BackupManager. It learns the outcome by waiting for a toast with Wait.until, by polling the file
 * system, or by opening a backup copy directly with SQLite. The helpers close every database
 * handle they open before returning.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import androidx.fragment.app.FragmentActivity;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.testing.MediaStoreProvider;
import com.elrirel.musicplayer.testing.Wait;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Backups of the playlist and song-list databases from the backup page (BackupSettingsPage and its
 * menu, TaskDispatcher): back up now, restore and delete through BackupDialog, export to a picked folder as
 * a zip, the weekly automatic backup, and a damaged backup that is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * The fake documents authority: the export test registers Documents under it and builds the
     * picked tree uri with it.
     */
    private static final String DOCUMENTS = "com.android.externalstorage.documents";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackupSettingsPage page;

    /** The picked folder: documents created in it are files of dir. */
    public static final class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static File dir;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every call, including the create-document call the export makes. The new
            // document's id is simply its display name, so openFile later maps that id to a file
            // of the same name in dir.
            Bundle out = new Bundle();
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUri(DOCUMENTS,
                    extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file in dir named by the document id, so a write to the created document
            // lands there with the requested mode.
            return ParcelFileDescriptor.open(new File(dir, DocumentsContract.getDocumentId(uri)),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Saves a playlist row with the given id and name, creates that playlist's song table and
     * fills it with every song the fake media store returns. Both database handles are closed
     * before returning.
     */
    private void savePlaylist(long id, String name) {
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(app);
        playlists.savePlaylist(new Playlist(0L, id, name, 11L, 2, 5L));
        playlists.close();
        SongListDatabase2 songs = SongListDatabase2.getListSongsDatabase(app);
        songs.ensureTableExists(id);
        songs.upsertSongs(new MediaSongRepository(app).getAllSongs(null));
        songs.close();
    }

    private boolean hasPlaylist(String name) {
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(app);
        boolean found = playlists.playlistExists(name);
        playlists.close();
        return found;
    }

    /**
     * Opens a backup copy of the playlist database read-only and counts the rows of table playlist
     * with that title; only exactly one row counts as found.
     */
    private static boolean holdsPlaylist(File playlistsFile, String name) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(playlistsFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT title FROM playlist WHERE title = ?", new String[] { name })) {
            return cursor.getCount() == 1;
        }
    }

    @Before
    public void setUp() {
        MediaStoreProvider.install(app, MediaStoreProvider.TWO_SONGS);
        savePlaylist(1001L, "Road");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new BackupSettingsPage();
        host.getSupportFragmentManager().beginTransaction().add(page, "backup").commitNow();
    }

    @Test
    public void aBackupComesBackIntoEmptyDatabases() throws InterruptedException {
        // Action 21 is followed by polling for the backup_done toast for up to 1200 steps, each 10
        // ms of looper time plus 2 ms of real sleep.
        new TaskDispatcher(0, page, page.getContext()).onMenuAction(21);
        Wait.until(1200, () -> app.getString(R.string.backup_done).equals(ShadowToast.getTextOfLatestToast()));
        // Deleting both database files leaves empty databases for the restore to fill; hasPlaylist
        // confirms that Road is gone.
        app.deleteDatabase("my_playlists.db");
        app.deleteDatabase("my_list_songs.db");
        assertFalse(hasPlaylist("Road"));

        // Action 23 shows a BackupDialog, which the test takes as the latest dialog.
        new TaskDispatcher(0, page, page.getContext()).onMenuAction(23);
        BackupDialog dialog = (BackupDialog) ShadowDialog.getLatestDialog();
        // A timeout in Wait.until raises an AssertionError, which is not a RuntimeException, so it
        // still fails the test.
        try {
            Wait.until(1200, () -> dialog.adapter != null);
        } catch (RuntimeException e) {
            // The backup rows' layout is hidden (README): the list stops when it lays them out.
            assertTrue(e instanceof Resources.NotFoundException);
        }
        // Only one backup exists, the one made above, so okButton restores it.
        assertEquals(1, dialog.adapter.items.size());
        dialog.okButton.performClick();
        Wait.until(1200, () -> app.getString(R.string.backup_restored).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasPlaylist("Road"));
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(app);
        // The playlist at index 1 is taken as the restored Road. toSongs must then resolve both
        // fake songs, which shows the song-list database came back as well.
        Playlist road = (Playlist) playlists.getPlaylists(app, false).get(1);
        playlists.close();
        assertEquals(2, new MediaSongRepository(app).toSongs(List.of(road)).size());

        // Delete takes the picked backup out of the Backup folder.
        new TaskDispatcher(0, page, page.getContext()).onMenuAction(23);
        BackupDialog again = (BackupDialog) ShadowDialog.getLatestDialog();
        try {
            Wait.until(1200, () -> again.adapter != null);
        } catch (RuntimeException e) {
            assertTrue(e instanceof Resources.NotFoundException);
        }
        again.deleteButton.performClick();
        File backups = new File(app.getFilesDir(), "Backup");
        // No toast marks the deletion, so the Backup folder is polled for up to 800 rounds of 5
        // ms, about 4 s, before the test asserts it is empty.
        for (int i = 0; i < 800 && backups.list().length > 0; i++) {
            Thread.sleep(5);
        }
        assertEquals(0, backups.list().length);
    }

    @Test
    public void anExportIsAZipOfBothDatabases() throws IOException {
        // Uses a fresh temporary folder on each run. dir is set before the provider is registered,
        // so the instance Robolectric creates sees it.
        Documents.dir = Files.createTempDirectory("picked").toFile();
        Robolectric.setupContentProvider(Documents.class, DOCUMENTS);
        // This is the tree uri of the primary volume's Documents folder under the fake authority.
        // The page creates its zip through Documents.call and writes it through openFile.
        page.exportTo(DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Documents"));
        // Any toast ends the wait, so a failure toast is caught by the assertEquals below rather
        // than by a timeout.
        Wait.until(1200, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast());

        File[] zips = Documents.dir.listFiles();
        assertEquals(1, zips.length);
        assertTrue(zips[0].getName().startsWith("Backup_playlist_"));
        List<String> names = new ArrayList<>();
        File playlists = new File(Documents.dir, "playlists");
        // Walks every entry in order, recording each name. Only the playlists entry is copied out,
        // to a plain file that SQLite can then open.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
                if (entry.getName().equals("playlists")) {
                    try (FileOutputStream out = new FileOutputStream(playlists)) {
                        in.transferTo(out);
                    }
                }
            }
        }
        // Requires exactly two entries, with playlists before list_song.
        assertEquals(List.of("playlists", "list_song"), names);
        assertTrue(holdsPlaylist(playlists, "Road"));
    }

    @Test
    public void theAutomaticBackupWaitsAWeekAndADamagedBackupIsRefused() throws IOException {
        BackupManager manager = new BackupManager(app, false);
        File auto = new File(new File(app.getFilesDir(), "Backup"), "Auto backup");
        // The first call writes the Auto backup folder. The second, made right after Later is
        // saved, must leave that copy without Later, because no week has passed.
        manager.backupIfDue();
        savePlaylist(1002L, "Later");
        manager.backupIfDue();
        assertFalse(holdsPlaylist(new File(auto, "playlists"), "Later"));
        SettingsStore settings = SettingsStore.getInstance(app);
        // Moves the stored last time back by 604,800,000 ms (7 × 24 × 3600 × 1000, one week), so
        // the third call is due and its copy includes Later.
        settings.putLong(settings.getLong("last_auto_backup_time") - 604_800_000L, "last_auto_backup_time");
        manager.backupIfDue();
        assertTrue(holdsPlaylist(new File(auto, "playlists"), "Later"));

        // These files carry the backup names but hold plain text. restoreDatabases must return
        // false, and the live database must still hold Later afterwards.
        File damaged = new File(app.getFilesDir(), "damaged");
        damaged.mkdirs();
        Files.writeString(new File(damaged, "playlists").toPath(), "not a database");
        Files.writeString(new File(damaged, "list_song").toPath(), "not a database");
        assertFalse(manager.restoreDatabases(damaged));
        assertTrue(hasPlaylist("Later"));
    }
}
