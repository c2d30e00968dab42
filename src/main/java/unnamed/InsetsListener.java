/*
 * Lays a screen out around the system bars. Kind 26, the home screen: the status bar inset pads
 * the top of the content, and the navigation bar inset pads the mini player and is kept as
 * lastPosition for the selection menu. Kind 5, the queue screen, and kind 12, a playlist's songs:
 * the same top padding, the navigation bar inset pads the mini player; the playlist keeps it as
 * the selection menu's bottom padding. Kind 8, the songs of one source, as the playlist.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public InsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 5 -> {
                PlayListPlayActivity activity = (PlayListPlayActivity) target;
                var bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, 0);
                activity.miniControl.setPaddingBottom(bars.bottom);
            }
            case 12 -> {
                ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) target;
                var bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, 0);
                activity.menuPaddingBottom = bars.bottom;
                activity.miniControl.setPaddingBottom(bars.bottom);
                if (activity.menuView != null) {
                    activity.menuView.setPaddingBottom(bars.bottom);
                }
            }
            case 8 -> {
                ReviewSongsActivity activity = (ReviewSongsActivity) target;
                var bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, 0);
                activity.paddingBottom = bars.bottom;
                activity.miniControl.setPaddingBottom(bars.bottom);
                if (activity.menuView != null) {
                    activity.menuView.setPaddingBottom(bars.bottom);
                }
            }
            default -> {
                HomeActivity activity = (HomeActivity) target;
                var bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, 0);
                activity.lastPosition = bars.bottom;
                activity.miniControl.setPaddingBottom(bars.bottom);
                if (activity.menuView != null) {
                    activity.menuView.setPaddingBottom(bars.bottom);
                }
            }
        }
        return insets;
    }
}
