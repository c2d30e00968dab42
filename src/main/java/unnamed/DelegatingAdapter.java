/*
 * Routes dialog button callbacks and window-inset events to behaviour chosen by an integer kind
 * and a stored target object. For kind 11 the target is read as a FolderLoader, and confirming
 * opens the system screen for this package's write-settings permission. Any other kind reads the
 * target as a SettingsActivity and opens its app details screen. Cancelling only dismisses the
 * dialog. As an insets listener, the target must be a ReviewSongsActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;


import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;



public class DelegatingAdapter implements DialogCallback, OnApplyWindowInsetsListener {
    /**
     * Selects the branch in onConfirm; the target's runtime type must match that branch, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public Object target;

    public DelegatingAdapter(int kind) {
        this.kind = kind;
    }

    public DelegatingAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        switch (this.kind) {
            case 11: {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                Context context = ((FolderLoader) this.target).context;
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                dialog.cancel();
                return;
            }
            // Here the dialog is cancelled before the intent is built, while case 11 cancels it
            // after starting the activity.
            default: {
                dialog.cancel();
                Context activity = (SettingsActivity) this.target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        switch (this.kind) {
            case 11:
                dialog.cancel();
                return;
            default:
                dialog.cancel();
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The left and right insets become side margins, top and bottom margins are zeroed, and
        // the bottom inset goes to the mini control as padding instead.
        Insets values = insets.getInsets(647);
        ReviewSongsActivity activity = (ReviewSongsActivity) this.target;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(values.left, 0, values.right, 0);
        // The bottom inset is stored in the activity's paddingBottom field and also passed to the
        // mini control.
        int bottom = activity.paddingBottom = values.bottom;
        activity.miniControl.setPaddingBottom(bottom);
        return insets;
    }

}
