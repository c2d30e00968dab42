/*
 * Reacts to RecyclerView scrolls in one of three ways, picked by kind at construction, with target
 * cast to match. Kind 0 keeps a FastScrollView's thumb in step with the first visible item. Kind 2
 * slides a PlayListPlayActivity's focus button against the scroll, and any other kind slides a
 * MusicListFragment's action button. Only onScrolled does any work; scroll state changes have no
 * effect.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.view.FastScrollView;

public final class FastScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Selects the branch in onScrolled and so the type target must have. A mismatch throws
     * ClassCastException on the first scroll.
     */
    public final int kind;
    public final Object target;

    public FastScrollListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void handleScrollbarStateChange(final int n) {
    }

    private final void handleFastScrollStateChange(final int n) {
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        switch (this.kind) {
            case 0: {
                final FastScrollView fastScrollView = (FastScrollView) this.target;
                if (!fastScrollView.isDragging) {
                    // With no children attached, the first position becomes -1.
                    final RecyclerView.ViewHolder firstHolder = recyclerView.getChildCount() > 0 ? recyclerView.getChildViewHolder(recyclerView.getChildAt(0)) : null;
                    int firstPosition;
                    if (firstHolder != null) {
                        firstPosition = firstHolder.getLayoutPosition();
                    }
                    else {
                        firstPosition = -1;
                    }
                    fastScrollView.firstVisiblePosition = firstPosition;
                    // The range and thumb are recomputed only when the first visible item changes,
                    // not on every scrolled pixel.
                    if (firstPosition != fastScrollView.lastFirstVisiblePosition) {
                        fastScrollView.lastFirstVisiblePosition = firstPosition;
                        if (recyclerView.getAdapter() != null) {
                            // scrollRange is the item count minus the children on screen; for
                            // example, 100 items with 8 showing gives 92.
                            fastScrollView.scrollRange = recyclerView.getAdapter().getItemCount() - recyclerView.getChildCount();
                            fastScrollView.updateThumb();
                        }
                    }
                }
                return;
            }
            case 2: {
                final PlayListPlayActivity playListPlayActivity = (PlayListPlayActivity) this.target;
                // At maxY the button's top sits at the content height minus the mini control's
                // height. minY lifts it by its own height plus itemSpacing.
                final float maxY = playListPlayActivity.contentLayout.getHeight() - playListPlayActivity.miniControl.getHeight();
                final float minY = maxY - playListPlayActivity.focusButton.getHeight() - playListPlayActivity.itemSpacing;
                // Subtracting dy moves the button up for a positive dy and down for a negative
                // one, clamped to [minY, maxY]. With a range of 400 to 560 and y 500, a dy of 30
                // gives 470, and a dy of -100 gives 600, clamped to 560.
                final float min = Math.min(Math.max(playListPlayActivity.focusButton.getY() - dy, minY), maxY);
                if (min != playListPlayActivity.focusButton.getY()) {
                    playListPlayActivity.focusButton.setY(min);
                }
                return;
            }
            default: {
                // Moves the header with the scroll, between fully hidden and its resting position.
                final MusicListFragment host = (MusicListFragment) this.target;
                // y runs from minus the button's height up to itemSpacing. With height 56, spacing
                // 8, y 0 and dy 20, the result is max(-56, min(8, -20)) = -20.
                final float headerMaxY = host.itemSpacing;
                final float minY = -host.actionButton.getHeight();
                final float y = host.actionButton.getY();
                final float max = Math.max(minY, Math.min(headerMaxY, y - dy));
                if (max != y) {
                    host.actionButton.setY(max);
                }
                return;
            }
        }
    }
}
