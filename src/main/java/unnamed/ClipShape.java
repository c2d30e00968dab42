/*
 * Base for shapes that clip a frame. It keeps a clip path that is rebuilt from a shape appearance
 * model and a bounds rectangle. Subclasses report whether they are ready and attach themselves to
 * a frame. applyClip fills clipPath through the Material shape path provider.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class ClipShape {
    public final Path clipPath = new Path();
    public boolean attached = false;
    public boolean dirty = false;
    public com.google.android.material.shape.ShapeAppearanceModel overlay;

    public RectF bounds = new RectF();

    public ClipShape() {
    }

    public abstract boolean isReady();
    public abstract void attach(FrameLayout frame);

    public final void applyClip() {
        // An inverted rectangle (left > right or top > bottom) leaves the previous path in place.
        // With no overlay set, the path is not touched either.
        if (!(bounds.left <= bounds.right && bounds.top <= bounds.bottom))
            return;
        if (overlay != null)
            com.google.android.material.shape.ShapeAppearancePathProvider.getInstance().calculatePath(overlay, null, 1f, bounds, null, clipPath);
    }
}
