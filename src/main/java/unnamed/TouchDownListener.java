/*
 * Touch listener that, for kind 0, begins dragging the holder's row through the SongListAdapter's
 * listener as soon as a finger goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDownListener implements View.OnTouchListener {
    public final int kind;
    public final RecyclerAdapter owner;
    public final BaseViewHolder listener;

    public TouchDownListener(RecyclerAdapter owner, BaseViewHolder listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                // Kind 0 must be built with a SongListAdapter owner, or this cast throws.
                SongListAdapter adapter = (SongListAdapter) this.owner;
                final BaseViewHolder holder = this.listener;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adapter.listener.beginDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's other handlers still
                // receive it.
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
