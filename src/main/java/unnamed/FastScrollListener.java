package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.view.FastScrollView;

public final class FastScrollListener extends ScrollListener {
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
    public void onScrollStateChanged(final int n) {
        final int kind = this.kind;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        switch (this.kind) {
            case 0: {
                final FastScrollView fastScrollView = (FastScrollView) this.target;
                final int defaultState = FastScrollView.DEFAULT_STATE;
                if (!fastScrollView.isDragging) {
                    final BaseViewHolder k = RecyclerView.K(recyclerView.getChildAt(0));
                    int b;
                    if (k != null) {
                        b = k.getLayoutPosition();
                    }
                    else {
                        b = -1;
                    }
                    fastScrollView.firstVisiblePosition = b;
                    if (b != fastScrollView.lastFirstVisiblePosition) {
                        fastScrollView.lastFirstVisiblePosition = b;
                        if (recyclerView.getAdapter() != null) {
                            fastScrollView.scrollRange = recyclerView.getAdapter().getItemCount() - recyclerView.getChildCount();
                            fastScrollView.updateThumb();
                        }
                    }
                }
                return;
            }
            case 1: {
                final ScrollbarController scrollbar = (ScrollbarController) this.target;
                final int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                final int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                final int a = scrollbar.minRange;
                final int computeVerticalScrollRange = scrollbar.recyclerView.computeVerticalScrollRange();
                final int r = scrollbar.viewHeight;
                scrollbar.needVerticalScrollbar = (computeVerticalScrollRange - r > 0 && r >= a);
                final int computeHorizontalScrollRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                final int q = scrollbar.viewWidth;
                final boolean u = computeHorizontalScrollRange - q > 0 && q >= a;
                scrollbar.needHorizontalScrollbar = u;
                final boolean v = scrollbar.needVerticalScrollbar;
                if (v || u) {
                    if (v) {
                        final float n4 = r;
                        scrollbar.verticalThumbCenterY = (int) ((n4 / 2.0f + computeVerticalScrollOffset) * n4 / computeVerticalScrollRange);
                        scrollbar.verticalThumbHeight = Math.min(r, r * r / computeVerticalScrollRange);
                    }
                    if (scrollbar.needHorizontalScrollbar) {
                        final float n5 = q;
                        scrollbar.horizontalThumbCenterX = (int) ((n5 / 2.0f + computeHorizontalScrollOffset) * n5 / computeHorizontalScrollRange);
                        scrollbar.horizontalThumbWidth = Math.min(q, q * q / computeHorizontalScrollRange);
                    }
                    final int v2 = scrollbar.state;
                    if (v2 == 0 || v2 == 1) {
                        scrollbar.setState(1);
                    }
                }
                else if (scrollbar.state != 0) {
                    scrollbar.setState(0);
                }
                return;
            }
            case 2: {
                final PlayListPlayActivity playListPlayActivity = (PlayListPlayActivity) this.target;
                final int state_NONE = PlayListPlayActivity.STATE_NONE;
                final float maxY = playListPlayActivity.listContainer.getHeight() - playListPlayActivity.miniControl.getHeight();
                final float n3 = maxY - playListPlayActivity.optionButton.getHeight() - playListPlayActivity.itemSpacing;
                final float min = Math.min(Math.max(playListPlayActivity.optionButton.getY() - n2, n3), maxY);
                if (min != playListPlayActivity.optionButton.getY()) {
                    playListPlayActivity.optionButton.setY(min);
                }
                return;
            }
            default: {
                // Moves the header with the scroll, between fully hidden and its resting position.
                final ScrollingHeaderHost host = (ScrollingHeaderHost) this.target;
                final float headerMaxY = host.headerMaxY;
                final float minY = -host.header.getHeight();
                final float y = host.header.getY();
                final float max = Math.max(minY, Math.min(headerMaxY, n2 + y));
                if (max != y) {
                    host.header.setY(max);
                }
                return;
            }
        }
    }
}
