/*
 * Runs the tag save (TagEditTask) and tag read (TaskRunner3 kind 6) against a real WAV file. The
 * file is listed in a test media store under SONG_ID, and its duration is registered with the
 * shadow metadata retriever. Each test builds the activity without create, fills its edit boxes by
 * hand, and runs a task on a separate thread that it joins. It then reads the file back with
 * jaudiotagger to check the written title, artist, album and artwork, and the fallback to the
 * loaded title when the box is empty.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.MediaStoreProvider;
import com.elrirel.musicplayer.testing.Wav;
import com.elrirel.musicplayer.view.ImageRadiusView;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Executors;

import unnamed.MediaUtils;
import unnamed.TagEditTask;
import unnamed.TaskRunner3;

@RunWith(RobolectricTestRunner.class)
public class EditTagActivity2Test {
    /**
     * The provider row, the Song passed to the screen and the content URI all use this id, so they
     * must stay equal.
     */
    private static final long SONG_ID = 7L;
    private Context context;
    private File song;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The same 1000 appears as the song's length in the store row and in the Song built by
        // editor().
        song = Wav.write(new File(context.getCacheDir(), "song.wav"), 1000);
        // The media store holds the song under its id, on one primary volume.
        MediaStoreProvider.install(context).add(SONG_ID, "song", "someone", 1000L, 1L, "Album", 1L, song.getPath(), 1L, "Pop");
        // The duration checks before and after the write read the file through the retriever.
        Uri uri = MediaUtils.getAudioItemUri(context, SONG_ID);
        // The same duration is registered for the content URI, the file path and the backup copy,
        // so a check before and after the write compares equal values whichever source is read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Backup path is filesDir/backup_edit_file/song.wav, matching the original file's name.
        File backup = new File(new File(context.getFilesDir(), "backup_edit_file"), "song.wav");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(backup.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
    }

    /**
     * The activity is built but not created, so no lifecycle code runs; only the fields assigned
     * here are set.
     */
    private EditTagActivity2 editor() {
        Intent intent = new Intent(context, EditTagActivity2.class);
        // The screen's own layout is hidden (NPFog), so its boxes are set up here as onCreate would.
        EditTagActivity2 activity = Robolectric.buildActivity(EditTagActivity2.class, intent).get();
        activity.mSong = new Song(SONG_ID, 1000L, "song", "someone");
        activity.mTitleEdit = new AppCompatEditText(activity);
        activity.mArtistEdit = new AppCompatEditText(activity);
        activity.mAlbumEdit = new AppCompatEditText(activity);
        activity.mGenreEdit = new AppCompatEditText(activity);
        activity.mYearEdit = new AppCompatEditText(activity);
        activity.mLyricsEdit = new AppCompatEditText(activity);
        activity.mCoverView = new ImageRadiusView(activity);
        return activity;
    }

    /**
     * join() makes the task's work finish before the assertions. An exception thrown on that
     * thread goes to its uncaught handler instead of failing the test directly, so the file checks
     * that follow catch it.
     */
    private static void runOffMainThread(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    @Test
    public void writesNewTitleAndArtistIntoTheFileAndReadsThemBack() throws Exception {
        EditTagActivity2 activity = editor();
        activity.mTitleEdit.setText("New title");
        activity.mArtistEdit.setText("New artist");
        // Album is set as well, and the assertions below check all three fields.
        activity.mAlbumEdit.setText("New album");

        runOffMainThread(new TagEditTask(activity, 0));

        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals("New album", tag.getFirst(FieldKey.ALBUM));
        // The media store is asked to read the edited file again.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(song.getAbsolutePath()));

        // The screen's tag read (TaskRunner3 kind 6) finds the new values in the file.
        EditTagActivity2 reader = editor();
        // A fresh editor is used so its mOriginal fields start unset and can only be filled from
        // the file.
        runOffMainThread(new TaskRunner3(6, reader, Executors.newCachedThreadPool()));
        assertEquals("New title", reader.mOriginalTitle);
        assertEquals("New artist", reader.mOriginalArtist);
        assertEquals("New album", reader.mOriginalAlbum);
    }

    @Test
    public void croppedCoverIsEmbeddedInTheFile() throws Exception {
        EditTagActivity2 activity = editor();
        Bitmap cover = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bytes are compared byte for byte below, so the tag must hold these JPEG bytes as
        // given, not re-encoded.
        cover.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // What the crop screen's answer (TypedHolder2 kind 21) keeps for the save; showing it on the
        // form stops at a hidden id.
        activity.mPendingArtworkBytes = jpeg.toByteArray();

        runOffMainThread(new TagEditTask(activity, 0));

        Artwork artwork = AudioFileIO.read(song).getTag().getFirstArtwork();
        assertArrayEquals(jpeg.toByteArray(), artwork.getBinaryData());
    }

    @Test
    public void emptyTitleKeepsTheLoadedOne() throws Exception {
        EditTagActivity2 activity = editor();
        // The title box stays empty: an empty box with "Loaded title" loaded gives "Loaded title"
        // in the file, while the typed artist is written as it is.
        activity.mOriginalTitle = "Loaded title";
        activity.mArtistEdit.setText("Someone else");

        runOffMainThread(new TagEditTask(activity, 0));

        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("Loaded title", tag.getFirst(FieldKey.TITLE));
        assertEquals("Someone else", tag.getFirst(FieldKey.ARTIST));
    }
}
