/*
 * Lists the backups of the app's Backup folder ("Auto backup" first, then the newest) as radio
 * rows (TaskRunnable3 reads them, TaskRunner3 kind 4 shows them). OK puts the picked backup back in
 * place of the playlist and song-list databases (BackupManager.restoreDatabases) and, when that
 * worked, runs callback on the main thread; delete removes the picked backup (TaskRunner3 kind 3)
 * and reads the list again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackupDialog extends Dialog implements ItemEventListener {
    public Runnable callback;
    public BackupLocationAdapter adapter;
    public View listView;
    public View okButton;
    public View deleteButton;

    public BackupDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_backup);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView = recyclerView;
        okButton = findViewById(R.id.button_ok);
        deleteButton = findViewById(R.id.button_delete);
        okButton.setOnClickListener(v -> restore());
        deleteButton.setOnClickListener(v -> delete());
        findViewById(R.id.button_cancel).setOnClickListener(v -> cancel());
        MediaUtils.limitDialogWidth(this);
        loadList();
    }

    /** Kinds above 28 of TaskRunnable3 read the backup names. */
    public final void loadList() {
        okButton.setEnabled(false);
        deleteButton.setEnabled(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable3(29, this));
        executor.shutdown();
    }

    /** The first backup is picked when the list arrives. */
    public final void onListLoaded() {
        boolean empty = adapter.items.isEmpty();
        adapter.selectedItem = empty ? null : adapter.items.get(0);
        adapter.notifyDataSetChanged();
        okButton.setEnabled(!empty);
        deleteButton.setEnabled(!empty);
    }

    @Override
    public final void onItemClick(int action, int position) {
        adapter.selectedItem = adapter.items.get(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void beginDrag(BaseViewHolder holder) {
    }

    public final void delete() {
        String name = adapter.selectedItem;
        if (name == null) {
            return;
        }
        okButton.setEnabled(false);
        deleteButton.setEnabled(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunner3(3, this, name));
        executor.execute(new TaskRunnable3(29, this));
        executor.shutdown();
    }

    public final void restore() {
        String name = adapter.selectedItem;
        if (name == null) {
            return;
        }
        Context context = getContext().getApplicationContext();
        File backup = new File(new File(context.getFilesDir(), "Backup"), name);
        okButton.setEnabled(false);
        BackupManager.runOnSingleThread(() -> {
            boolean restored = new BackupManager(context, false).restoreDatabases(backup);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (restored) {
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    Toast.makeText(context, R.string.backup_failed, Toast.LENGTH_SHORT).show();
                }
                cancel();
            });
        });
    }
}
