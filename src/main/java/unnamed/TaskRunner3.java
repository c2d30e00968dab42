/*
 * Runs one fixed job picked by taskId, treating owner as the object the job acts on and payload as
 * its input; both are cast inside each case. The jobs cover backup prompts and deletion, adapter
 * wiring, loading tags and cover art for the tag editor, an equalizer scroll animation, guarded
 * audio-effect work, hidden-media table edits and list or view refreshes. Case 6 starts new
 * instances of this class for cases 8 and 7 and posts them through runOnUiThread, so its dialog
 * and view work happens on the UI thread. All three fields are final, so rerunning an instance
 * repeats the same job.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ItemAlbumView;
import com.elrirel.musicplayer.view.LanguageView;
import com.elrirel.musicplayer.view.LyricsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import np.NPFog;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

/**
 * Runs one of many small jobs chosen by taskId. The expected types of owner and payload are fixed
 * by each case, and a mismatch throws ClassCastException when the job runs. A taskId without its
 * own case does nothing: the playback-metrics reports that took those ids served the player
 * library's metrics listener, which reports by itself, and are left out (see the README).
 */
public final class TaskRunner3 implements Runnable {
    public final int taskId;
    public final Object owner;
    public final Object payload;

    /**
     * The third argument is stored as payload; any value is accepted here, and its type is only
     * checked by the cast in the case that taskId selects.
     */
    public TaskRunner3(int taskId, Object owner, Object task) {
        this.taskId = taskId;
        this.owner = owner;
        this.payload = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // There is no default branch, so an id with no case falls out of the switch and run
        // returns with nothing done.
        switch (taskId) {
            case 1:
                BackupSettingsPage host = (BackupSettingsPage) this.owner;
                String message = (String) this.payload;
                // A null context means the page cannot show a dialog, so the prompt is skipped and
                // the page proceeds straight away.
                Context context2 = host.getContextOrNull();
                if (context2 != null) {
                    // The dialog text is the given message, a blank line, then a second string
                    // resource.
                    String message2 = new StringBuilder(message).append("\n\n").append(context2.getString(NPFog.d(2127868484))).toString();
                    Context host2 = host.getContextOrNull();
                    AlertDialogBuilder builder2 = new AlertDialogBuilder(host2);
                    builder2.iconRes = R.drawable.ic_read_audio;
                    builder2.message = message2;
                    builder2.cancelText = context2.getString(R.string.skip);
                    builder2.positiveText = context2.getString(NPFog.d(2127868487));
                    // The listener holds the page so that the dialog's button choice can act on
                    // it.
                    builder2.listener = new TypedHolder(19, host);
                    Dialog dialog = builder2.build();
                    // Not cancelable, so back or an outside tap cannot dismiss it; the user has to
                    // press one of the two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                host.proceed();
                return;
            case 2:
                AdapterHolder holder = (AdapterHolder) this.owner;
                Context context = (Context) this.payload;
                if (holder.recyclerView != null) {
                    PlaylistAdapter adapter = new PlaylistAdapter(context, holder.playlists, holder);
                    holder.recyclerView.setAdapter(adapter);
                    return;
                }
                return;
            case 3:
                BackupDialog dialog3 = (BackupDialog) this.owner;
                String fileName = (String) this.payload;
                // Backups live in a "Backup" folder under the app's private files directory, which
                // is created first if absent.
                File file = new File(dialog3.getContext().getFilesDir(), "Backup");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, fileName);
                if (file2.exists()) {
                    // Only direct children are removed: File.delete removes a directory only when
                    // it is empty, so nested folders that still hold files stay, and the folder
                    // itself stays with them.
                    if (file2.isDirectory()) {
                        File[] listFiles = file2.listFiles();
                        if (listFiles != null) {
                            for (File file3 : listFiles) {
                                file3.delete();
                            }
                        }
                    }
                    // A missing target is a no-op; an existing plain file is deleted directly.
                    file2.delete();
                    return;
                }
                return;
            case 4:
                BackupDialog dialog2 = (BackupDialog) this.owner;
                ArrayList locations = (ArrayList) this.payload;
                BackupLocationAdapter adapter2 = new BackupLocationAdapter(dialog2.getContext(), dialog2);
                dialog2.adapter = adapter2;
                // Items are set before the adapter is attached, so the first layout pass already
                // sees the full list; onListLoaded runs only after attachment.
                adapter2.items = locations;
                ((RecyclerView) dialog2.listView).setAdapter(adapter2);
                dialog2.onListLoaded();
                return;
            case 5:
                SongInfoDialog dialog4 = (SongInfoDialog) this.owner;
                Bitmap bitmap = (Bitmap) this.payload;
                if (bitmap != null) {
                    // The card colour comes from the bitmap's average tint with a factor of 0.6; a
                    // null bitmap leaves both the card and the artwork view as they were.
                    int tint = MediaUtils.getAverageTintColor(dialog4.getContext(), bitmap, 0.6f);
                    dialog4.cardView.setCardBackgroundColor(tint);
                    dialog4.artworkView.setImage(bitmap);
                    return;
                }
                return;
            case 6:
                EditTagActivity2 activity2 = (EditTagActivity2) this.owner;
                ExecutorService executor = (ExecutorService) this.payload;
                // Any file in the backup folder triggers a restore prompt; the first entry
                // returned by listFiles is used, and File.listFiles guarantees no ordering.
                File[] listFiles2 = activity2.getBackupFile().listFiles();
                if (listFiles2 != null && listFiles2.length != 0) {
                    File backup = listFiles2[0];
                    // Dialogs must not be shown for an activity that is finishing or destroyed, so
                    // the prompt is posted only while it is alive.
                    if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                        activity2.runOnUiThread(new TaskRunner3(8, activity2, backup));
                    }
                }
                // Read the tags from the file itself; fall back to the media store when that is not possible.
                boolean tagsRead = false;
                try {
                    String path = activity2.getFilePath();
                    // Edit state is reset before any original values are read, so the fields below
                    // are filled from a fresh state.
                    activity2.initEditState();
                    if (!TextUtils.isEmpty(path)) {
                        File songFile = new File(path);
                        Tag tag = AudioFileIO.read(songFile).getTag();
                        // tagsRead turns true only when the file has a tag; a null tag, an empty
                        // path or any exception from reading leaves it false and sends control to
                        // the media store fallback.
                        if (tag != null) {
                            activity2.mOriginalTitle = tag.getFirst(FieldKey.TITLE);
                            activity2.mOriginalArtist = tag.getFirst(FieldKey.ARTIST);
                            activity2.mOriginalAlbum = tag.getFirst(FieldKey.ALBUM);
                            activity2.mOriginalGenre = tag.getFirst(FieldKey.GENRE);
                            activity2.mOriginalLyrics = tag.getFirst(FieldKey.LYRICS);
                            activity2.mOriginalYear = tag.getFirst(FieldKey.YEAR);
                            Artwork tagArtwork = tag.getFirstArtwork();
                            if (tagArtwork != null) {
                                activity2.mArtworkBytes = tagArtwork.getBinaryData();
                            }
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(songFile.getAbsolutePath());
                                // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION; a failure
                                // here is only logged, and the tag values already read are kept.
                                activity2.setReferenceDuration(retriever.extractMetadata(9));
                            } catch (Exception e) {
                                Logger2.logError(e);
                            } finally {
                                try {
                                    // release is always attempted, and its own failure is ignored
                                    // so that it cannot undo the tag read.
                                    retriever.release();
                                } catch (Exception ignored) {
                                }
                            }
                            tagsRead = true;
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                if (!tagsRead) {
                    // The fallback reads the same fields through the content URI for the song id,
                    // using the standard keys TITLE (7), ARTIST (2), ALBUM (1), GENRE (6), YEAR
                    // (8) and DURATION (9). It reads no lyrics, so mOriginalLyrics keeps whatever
                    // value it already had.
                    Uri uri = MediaUtils.getAudioItemUri(activity2, activity2.mSong.id);
                    if (uri != null) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(activity2, uri);
                            activity2.mOriginalTitle = retriever.extractMetadata(7);
                            activity2.mOriginalArtist = retriever.extractMetadata(2);
                            activity2.mOriginalAlbum = retriever.extractMetadata(1);
                            activity2.mOriginalGenre = retriever.extractMetadata(6);
                            activity2.mOriginalYear = retriever.extractMetadata(8);
                            activity2.setReferenceDuration(retriever.extractMetadata(9));
                            activity2.mArtworkBytes = retriever.getEmbeddedPicture();
                        } catch (Exception e) {
                            Logger2.logError(e);
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // Empty or null title and artist are replaced by "Unknown"; the album, genre and
                // year fields may stay empty or null.
                if (TextUtils.isEmpty(activity2.mOriginalTitle)) {
                    activity2.mOriginalTitle = "Unknown";
                }
                if (TextUtils.isEmpty(activity2.mOriginalArtist)) {
                    activity2.mOriginalArtist = "Unknown";
                }
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    // Fills the form on the UI thread before the cover is decoded, so text appears
                    // without waiting for image work.
                    activity2.runOnUiThread(new TagEditTask(activity2, 1));
                    Bitmap decoded = null;
                    byte[] data = activity2.mArtworkBytes;
                    if (data != null) {
                        // decodeByteArray returns null for bytes it cannot decode, which leads to
                        // the same default-cover path as having no artwork at all.
                        decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    Uri songsUri = MediaUtils.songsUri;
                    // Both branches produce a bitmap sized by the bm_album integer resource, so
                    // the stored and default covers match in size.
                    int coverSize = activity2.getResources().getInteger(R.integer.bm_album);
                    Bitmap coverBitmap;
                    if (decoded == null) {
                        coverBitmap = BitmapUtils.loadDrawable(activity2, R.drawable.img_df_song, coverSize, activity2.mSong.id);
                    } else {
                        coverBitmap = BitmapUtils.scale(decoded, coverSize);
                    }
                    if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                        activity2.runOnUiThread(new TaskRunner3(7, activity2, coverBitmap));
                        // The executor is shut down only when the activity is still alive at this
                        // second check; tasks already queued on it still run after shutdown.
                        executor.shutdown();
                    }
                }
                return;
            case 7:
                EditTagActivity2 activity3 = (EditTagActivity2) this.owner;
                Bitmap artwork = (Bitmap) this.payload;
                // The loaded cover is dropped if the user has meanwhile removed the artwork or
                // picked a new one, so this late result cannot overwrite their choice.
                if (activity3.isFinishing() || activity3.isDestroyed() || activity3.mArtworkRemoved || activity3.mPendingArtworkBytes != null) {
                    return;
                }
                activity3.setCoverBitmap(artwork);
                return;
            case 8:
                Context context3 = (EditTagActivity2) this.owner;
                File backupFile = (File) this.payload;
                AlertDialogBuilder builder = new AlertDialogBuilder(context3);
                builder.iconRes = R.drawable.ic_restore_file;
                // The message is a format string that takes the backup file's name as its
                // argument.
                builder.message = context3.getString(NPFog.d(2127868803), backupFile.getName());
                builder.cancelText = context3.getString(R.string.skip);
                builder.positiveText = context3.getString(NPFog.d(2127868802));
                // The callback receives the activity and the chosen backup file so it can act on
                // the user's answer.
                builder.listener = new BackupRestoreCallback(15, context3, backupFile, false);
                Dialog dialog5 = builder.build();
                dialog5.setCancelable(false);
                dialog5.show();
                return;
            case 10:
                EqualizerActivity activity4 = (EqualizerActivity) this.owner;
                HorizontalScrollView scrollView = (HorizontalScrollView) this.payload;
                // The animation runs from the width of the scroll view's first child down to 0
                // over 3000 ms, so the view must already have a child at index 0.
                ValueAnimator createOfInt = ValueAnimator.ofInt(new int[]{scrollView.getChildAt(0).getWidth(), 0});
                // The animator is stored on the activity, which lets the activity and its listener
                // reach it after this job returns.
                activity4.animator = createOfInt;
                createOfInt.setDuration(3000L);
                activity4.animator.addUpdateListener(new ReelUpdateListener(6, scrollView));
                activity4.animator.addListener(new AnimatorListener(activity4));
                activity4.animator.start();
                return;
            case 11:
                AudioEffectsController controller = (AudioEffectsController) this.owner;
                Runnable runnable = (Runnable) this.payload;
                // The payload runs synchronously on the current thread, and only if the controller
                // has not been released; after release it is silently dropped.
                if (!controller.released) {
                    runnable.run();
                    return;
                }
                return;
            case 14:
                BlacklistStore store = (BlacklistStore) this.owner;
                ArrayList list = (ArrayList) this.payload;
                HiddenMediaDbHelper db2 = HiddenMediaDbHelper.getInstance((Context) store.context);
                // The list must not be null here. An empty list skips the database but still
                // closes the helper and starts a rescan.
                if (!list.isEmpty()) {
                    // All writes happen inside one transaction under the shared LOCK; if any
                    // delete throws, setTransactionSuccessful is never reached and endTransaction
                    // rolls back every row.
                    synchronized (HiddenMediaDbHelper.LOCK) {
                        SQLiteDatabase writableDatabase = db2.getWritableDatabase();
                        try {
                            writableDatabase.beginTransaction();
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                Song song = (Song) it.next();
                                // Each song is removed by its media id, then again by its resolved
                                // file path, so rows stored under either key are cleared.
                                writableDatabase.delete("hidden", "MEDIA_ID =?", new String[]{String.valueOf(song.id)});
                                long j = song.id;
                                Context dbContext = db2.context;
                                String m = new MediaSongRepository(dbContext).getSongPath(j);
                                // When no path can be found for the id, only the id-based delete
                                // applies.
                                if (!TextUtils.isEmpty(m)) {
                                    writableDatabase.delete("hidden", "PATH =?", new String[]{m});
                                }
                            }
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    }
                }
                db2.close();
                MediaLibraryScanner.getInstance((Context) store.context).startScan();
                return;
            case 15:
                BlacklistStore store2 = (BlacklistStore) this.owner;
                List list2 = (List) this.payload;
                HiddenMediaDbHelper db3 = HiddenMediaDbHelper.getInstance((Context) store2.context);
                // Unlike case 14, a null or empty list is accepted and skips the database writes;
                // the helper is still closed and a rescan still starts.
                if (list2 != null && !list2.isEmpty()) {
                    synchronized (HiddenMediaDbHelper.LOCK) {
                        SQLiteDatabase writableDatabase2 = db3.getWritableDatabase();
                        try {
                            writableDatabase2.beginTransaction();
                            Iterator it2 = list2.iterator();
                            while (it2.hasNext()) {
                                Song song2 = (Song) it2.next();
                                long j2 = song2.id;
                                Context dbContext2 = db3.context;
                                // One upsert per song in the same transaction, keyed by id and the
                                // path looked up for it, using a new MediaSongRepository for each
                                // song.
                                HiddenMediaDbHelper.upsertEntry(writableDatabase2, song2.id, new MediaSongRepository(dbContext2).getSongPath(j2), 1, 0);
                            }
                            writableDatabase2.setTransactionSuccessful();
                        } finally {
                            writableDatabase2.endTransaction();
                        }
                    }
                }
                db3.close();
                MediaLibraryScanner.getInstance((Context) store2.context).startScan();
                return;
            case 18:
                ItemAlbumView albumView = (ItemAlbumView) this.owner;
                List list3 = (ArrayList) this.payload;
                ArrayList itemAlbumView = albumView.items;
                // An empty result leaves the current items, adapter and visibility unchanged.
                if (!list3.isEmpty()) {
                    itemAlbumView.clear();
                    itemAlbumView.addAll(list3);
                    MediaListAdapter albumAdapter = albumView.adapter;
                    // The adapter is given the same list object that the view holds, so later
                    // edits to albumView.items are seen by the adapter without being copied.
                    albumAdapter.viewModel = itemAlbumView;
                    albumAdapter.notifyDataSetChanged();
                    albumView.setVisibility(View.VISIBLE);
                    ResultListener albumListener = albumView.resultListener;
                    if (albumListener != null) {
                        itemAlbumView.size();
                        // The listener is cast to ActionCallback, so any other ResultListener type
                        // throws here; the review screen then refreshes its count.
                        ReviewSongsActivity reviewSongsActivity = ((ActionCallback) albumListener).activity;
                        reviewSongsActivity.updateCount();
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ((Context) this.owner).unbindService((ServiceConnection) this.payload);
                return;
            case 21:
                LanguageView languageView = (LanguageView) this.owner;
                ArrayList list4 = (ArrayList) this.payload;
                languageView.loadLanguages(list4);
                return;
            case 22:
                LyricsView lyricsView = (LyricsView) this.owner;
                Song song3 = (Song) this.payload;
                Pattern pattern = LyricsView.TIMESTAMP_PATTERN;
                lyricsView.loadLyrics(song3);
                return;
        }
    }
}
