/*
 * Presents a given Surface through the SurfaceHolder interface with no view behind it: it returns
 * that surface and a frame rectangle and keeps one callback. setFixedSize is the only way the
 * frame changes after construction and the only event reported, as surfaceChanged with RGBA_8888.
 * Canvas locking throws, and the other setters do nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class FakeSurfaceHolder implements SurfaceHolder {

    public final Surface surface;
    public final Rect surfaceFrame;
    /**
     * There is one slot only, so adding a callback replaces the previous one.
     */
    public Callback callback;

    public FakeSurfaceHolder(Surface surface) {
        super();
        this.surfaceFrame = new Rect();
        this.surface = surface;
    }

    public FakeSurfaceHolder(Surface surface, int width, int height) {
        super();
        this.surfaceFrame = new Rect();
        this.surface = surface;
        // The one-argument constructor instead leaves the frame empty, at (0,0,0,0), until
        // setFixedSize is called.
        this.surfaceFrame.set(0, 0, width, height);
    }

    public final void addCallback(Callback callback) {
        this.callback = callback;
    }

    public final Surface getSurface() {
        return this.surface;
    }

    public final Rect getSurfaceFrame() {
        return this.surfaceFrame;
    }

    public final boolean isCreating() {
        return false;
    }

    public final Canvas lockCanvas() {
        throw new UnsupportedOperationException();
    }

    public final Canvas lockCanvas(Rect rect) {
        throw new UnsupportedOperationException();
    }

    public final void removeCallback(Callback callback) {
        // Removing a callback that was already replaced leaves the current one in place.
        if(this.callback == callback) {
            this.callback = null;
        }

    }

    public final void setFixedSize(int width, int height) {
        this.surfaceFrame.set(0, 0, width, height);
        if(this.callback != null) {
            this.callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        }
    }

    public final void setFormat(int fmt) {
    }

    public final void setKeepScreenOn(boolean screenOn) {
    }

    public final void setSizeFromLayout() {
    }

    public final void setType(int type) {
    }

    public final void unlockCanvasAndPost(Canvas canvas) {
    }
}
