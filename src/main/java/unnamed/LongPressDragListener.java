/*
 * Gesture listener that re-anchors the drag helper's touch origin on a long press over a
 * recyclerView child that has a view holder. It accepts every down event and ignores long presses
 * while longPressEnabled is false. On an accepted long press it writes the pressed pointer's
 * position into initialTouchX and initialTouchY and zeroes dx and dy.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.WeakHashMap;

public final class LongPressDragListener extends GestureDetector.SimpleOnGestureListener {
    public final DragHelper dragHelper;
    public boolean longPressEnabled = true;

    public LongPressDragListener(DragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true makes the detector report every down event as handled.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        if (!this.longPressEnabled) {
            return;
        }
        DragHelper dragHelper = this.dragHelper;
        View findChildView = dragHelper.findChildView(motionEvent);
        if (findChildView != null && dragHelper.recyclerView.getChildViewHolder(findChildView) != null) {
            View view = dragHelper.recyclerView;
            WeakHashMap weakHashMap = ViewCaches.cache;
            int layoutDirection = view.getLayoutDirection();
            // The anchor update runs only when the masked gravity bits are nonzero and the first
            // pointer is the helper's active pointer.
            int absoluteGravity = DialogPositionListener.absoluteGravity(196611, layoutDirection);
            boolean z = (16711680 & absoluteGravity) != 0;
            if (z && motionEvent.getPointerId(0) == dragHelper.activePointerId) {
                int findPointerIndex = motionEvent.findPointerIndex(dragHelper.activePointerId);
                float x = motionEvent.getX(findPointerIndex);
                float y = motionEvent.getY(findPointerIndex);
                dragHelper.initialTouchX = x;
                dragHelper.initialTouchY = y;
                dragHelper.dx = 0.0f;
                dragHelper.dy = 0.0f;
            }
        }
    }
}
