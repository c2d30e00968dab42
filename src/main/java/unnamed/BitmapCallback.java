/*
 * Where a CoverLoader's cover goes: the mini player bar that asked for it.
 */
package unnamed;

import com.elrirel.musicplayer.view.MiniControlView;

public final class BitmapCallback {
    public final MiniControlView view;

    public BitmapCallback(MiniControlView view) {
        this.view = view;
    }
}
