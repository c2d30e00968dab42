/*
 * The backup part of the settings: its menu (TaskDispatcher: back up now into the app's Backup
 * folder, export to a folder the user picks, restore through BackupDialog) and the folder pickers.
 * An export writes the playlist and song-list databases as one zip into the picked folder. The
 * folder prompt (TaskRunner3 kind 1: read-audio icon, skip or OK) opens the document-tree picker
 * on OK (TypedHolder kind 19); skip, or a page without a context, backs up into the app's folder
 * instead (proceed).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.elrirel.musicplayer.R;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipOutputStream;

public class BackupSettingsPage extends BaseFragment {
    public final ActivityResultLauncher<Uri> documentLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::exportTo);
    public final ActivityResultLauncher<Intent> documentTreeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    exportTo(result.getData().getData());
                }
            });

    public final Context getContextOrNull() {
        return getContext();
    }

    /**
     * The backup menu; the picked code goes to TaskDispatcher (ordinals 20 to 22).
     */
    public final void showMenu() {
        Context context = getHostContext();
        if (context == null) {
            return;
        }
        ArrayList<MenuOption> options = new ArrayList<>();
        options.add(new MenuOption(0, context.getString(R.string.backup_now), 21));
        options.add(new MenuOption(0, context.getString(R.string.backup_export), 22));
        options.add(new MenuOption(0, context.getString(R.string.backup_restore), 23));
        FrameBuffer frame = new FrameBuffer();
        frame.name = context.getString(R.string.backup_title);
        frame.addFrames(options);
        frame.header = new TaskDispatcher(0, this, context);
        new PlayerHelper(context, frame, 0).show();
    }

    /**
     * Backs up into the app's own Backup folder (the folder prompt was skipped or can't show).
     */
    public final void proceed() {
        Context context = getHostContext();
        if (context != null) {
            BackupManager.runOnSingleThread(new TaskRunnable3(16, new BackupManager(context, false)));
        }
    }

    public final void onDialogCancelled() {
        proceed();
    }

    /**
     * After a restore the lists read the databases again.
     */
    public final void onRestored() {
        Context context = getHostContext();
        if (context != null) {
            PlayerQueue queue = PlayerQueue.getInstance(context);
            queue.lastUpdated = System.currentTimeMillis();
            queue.lastPlaylistUpdate = queue.lastUpdated;
            Toast.makeText(context, R.string.backup_restored, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the two databases as one zip into the picked folder (a document tree); null (the
     * picker was closed) does nothing.
     */
    public final void exportTo(Uri treeUri) {
        Context context = getHostContext();
        if (treeUri == null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        BackupManager.runOnSingleThread(() -> {
            boolean done = false;
            try {
                File dir = new File(appContext.getCacheDir(), "export");
                dir.mkdirs();
                if (new BackupManager(appContext, false).exportPlaylists(dir)) {
                    Uri folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                    Uri file = DocumentsContract.createDocument(appContext.getContentResolver(), folder, "application/zip",
                            BackupManager.backupFileName(new Date()));
                    try (OutputStream stream = appContext.getContentResolver().openOutputStream(file);
                         ZipOutputStream out = new ZipOutputStream(stream)) {
                        BackupManager.addFileToZip(out, "playlists", new File(dir, "playlists"));
                        BackupManager.addFileToZip(out, "list_song", new File(dir, "list_song"));
                    }
                    done = true;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            boolean success = done;
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(appContext, success ? R.string.backup_done : R.string.backup_failed, Toast.LENGTH_SHORT).show());
        });
    }
}
