/*
 * Menu callback for a backup settings page. The selected index is mapped through
 * CollectionUtils2.ordinal and then starts a backup run, opens a document picker or shows a backup
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.elrirel.musicplayer.R;


public final class TaskDispatcher implements Frame {
  public final int type;
  public final Object payload;
  public final Object extra;

  public TaskDispatcher(int type, Object payload, Object extra) {
    this.type = type;
    this.payload = payload;
    this.extra = extra;
  }


  @Override
  public void onMenuAction(int i) {
    BackupSettingsPage page = (BackupSettingsPage) this.payload;
    Context context = (Context) this.extra;
    switch (CollectionUtils2.ordinal(i)) {
      case 20:
        BackupManager runner = new BackupManager(page.getHostContext(), false);
        // The backup runs through BackupManager's single-thread runner rather than on the calling
        // thread.
        BackupManager.runOnSingleThread(new TaskRunnable3(16, runner));
        return;
      case 21:
        try {
          // Opens the picker at the Documents folder on primary external storage.
          page.documentLauncher.launch(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Documents"));
          return;
        } catch (RuntimeException e) {
          Logger2.logException(e);
          Context hostContext = page.getHostContext();
          if (hostContext != null) {
            Toast.makeText(hostContext, R.string.backup_failed, Toast.LENGTH_SHORT).show();
          }
          break;
        }
      case 22:
        BackupDialog dialog = new BackupDialog(context, R.style.Theme_Dialog);
        // The dialog reports back to this page through a LanguageLoader callback.
        dialog.callback = new LanguageLoader(21, page);
        dialog.show();
        return;
      default:
        break;
    }
  }

}
