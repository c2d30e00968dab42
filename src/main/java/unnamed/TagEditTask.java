/*
 * Carries out a tag edit for EditTagActivity2 in one of two modes. Mode 0 copies the song's audio
 * from its content URI into a backup folder, writes the edited tags with jaudiotagger, checks the
 * duration, copies the file back and verifies it. It then reports failure or asks the media
 * scanner to rescan the path. Mode 1 resets every edit field to its originally loaded value and
 * re-enables saving. The process-wide TagOptionSingleton is configured before each write and reset
 * to defaults afterwards.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.reference.ID3V2Version;

public final class TagEditTask implements Runnable {
    public final int mode;
    public final EditTagActivity2 activity;

    public TagEditTask(EditTagActivity2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                mode0();
                return;
            default:
                mode1();
                return;
        }
    }

    private void mode0() {
        // Once the tagged copy is written back, the backup is only dropped if the write-back succeeded.
        boolean keepBackup = false;
        // Stays true unless the copy-back and the URI duration check both succeed, so any early
        // exit or exception reports failure.
        boolean failed = true;
        EditTagActivity2 activity = this.activity;

        // The working copy lives inside the backup folder, which is cleared first below.
        File workingFile = new File(activity.getBackupFile(), activity.getDisplayFileName());
        Uri uri = MediaUtils.getAudioItemUri(activity, activity.mSong.id);

        // These options are global to jaudiotagger, so they are set just before the write. ID3v1
        // is not saved and ID3v2.4 is the target version.
        TagOptionSingleton options = TagOptionSingleton.getInstance();
        options.setToDefault();
        options.setTruncateTextWithoutErrors(true);
        options.setId3v1Save(false);
        options.setRemoveTrailingTerminatorOnWrite(true);
        options.setID3V2Version(ID3V2Version.ID3_V24);
        options.setId3v23DefaultTextEncoding((byte) 1);
        options.setId3v24DefaultTextEncoding((byte) 3);
        options.setId3v24UnicodeTextEncoding((byte) 3);
        options.setResetTextEncodingForExistingFrames(true);

        try {
            // Clearing the backup folder first removes leftovers from an earlier edit.
            EditTagActivity2.deleteRecursively(activity.getBackupFile());

            // A null URI or a failed copy skips the edit entirely, and failed stays true.
            if (uri != null && activity.copyUriToFile(uri, workingFile)) {
                AudioFile audioFile = AudioFileIO.read(workingFile);

                Tag tag = EditTagActivity2.getOrCreateTag(audioFile);

                // With &&, the lyrics and cover step is skipped when the basic tags fail, and the
                // file is committed only if both succeed.
                if (activity.applyBasicTags(tag) && activity.applyLyricsAndCover(tag)) {
                    audioFile.commit();

                    // The tagged file's duration is checked before the original is overwritten, so
                    // a copy that fails the check never reaches the URI.
                    if (activity.isDurationValid(workingFile)) {
                        // Set before the copy-back, so an exception thrown during it leaves the
                        // backup in place. Afterwards it follows failed, and the backup survives
                        // only an unsuccessful write-back.
                        keepBackup = true;
                        failed = !activity.copyFileToUri(uri, workingFile) || !activity.isDurationValidUri(uri);
                        keepBackup = failed;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and execution falls through with failed still true.
            Logger2.logError(e);
        } finally {
            // Resetting in finally keeps these write options from carrying over to other
            // jaudiotagger use, whether or not the write threw.
            TagOptionSingleton.getInstance().setToDefault();
        }

        if (!keepBackup) {
            EditTagActivity2.deleteRecursively(activity.getBackupFile());
        }

        if (failed) {
            activity.postStatus(R.string.edit_failed, true);
        } else {
            String path = activity.getFilePath();
            // Even after a successful write, an empty path is reported as edit_failed, but with
            // false instead of true as the second argument.
            if (TextUtils.isEmpty(path)) {
                activity.postStatus(R.string.edit_failed, false);
            } else {
                // Rescanning the path lets the media store read the new tags, and
                // ScanCompletedCallback receives the outcome.
                MediaScannerConnection.scanFile(activity, new String[]{path},
                        new String[]{"audio/*"}, new ScanCompletedCallback(activity));
            }
        }
    }

    private void mode1() {
        EditTagActivity2 activity = this.activity;
        // A finishing or destroyed activity is left untouched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // mBusy stays true while the six fields are reset and is cleared once they are set.
        activity.mBusy = true;

        activity.mLyricsEdit.setText(activity.mOriginalLyrics);
        activity.mTitleEdit.setText(activity.mOriginalTitle);
        activity.mArtistEdit.setText(activity.mOriginalArtist);
        activity.mAlbumEdit.setText(activity.mOriginalAlbum);
        activity.mGenreEdit.setText(activity.mOriginalGenre);
        activity.mYearEdit.setText(activity.mOriginalYear);

        activity.mBusy = false;
        // Saving is enabled before updateSaveButton reads the state.
        activity.mSaveEnabled = true;
        activity.updateSaveButton();
    }
}
