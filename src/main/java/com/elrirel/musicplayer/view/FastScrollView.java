/*
 * A fast-scroll bar beside a list: a thumb on the end edge that follows the list's first visible
 * row (FastScrollListener kind 0 keeps firstVisiblePosition and scrollRange current), and that the
 * user drags to jump through the list. While dragging, the title of the row under the thumb is
 * drawn beside it when the adapter gives titles.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;

import unnamed.BaseListAdapter;
import unnamed.FastScrollListener;
import unnamed.SectionTitleProvider;
import unnamed.ThemeColors;

public class FastScrollView extends View {
    public RecyclerView recyclerView;
    public boolean isDragging;
    /**
     * -1 means no row has been reported yet; updateThumb then leaves the thumb at the top.
     */
    public int firstVisiblePosition = -1;
    public int lastFirstVisiblePosition = -1;
    /**
     * The number of positions the first visible row can take; at zero or below, the list fits and
     * the bar is hidden.
     */
    public int scrollRange;
    /** Thumb offset as a fraction of the free track, 0 at the top and 1 at the bottom. */
    public float thumbFraction;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF thumbRect = new RectF();
    public int thumbWidth;
    public int thumbHeight;

    public FastScrollView(Context context) {
        super(context);
        init(context);
    }

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        thumbWidth = context.getResources().getDimensionPixelSize(R.dimen.mg_5dp);
        thumbHeight = context.getResources().getDimensionPixelSize(R.dimen.bt_small);
        thumbPaint.setColor(ThemeColors.getAccentColor(context));
        textPaint.setColor(ThemeColors.getTextColor(context));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(thumbHeight * 0.4f);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new FastScrollListener(0, this));
    }

    /**
     * Moves the thumb to the first visible row; hidden while the whole list fits.
     */
    public final void updateThumb() {
        if (scrollRange <= 0 || firstVisiblePosition < 0) {
            thumbFraction = 0f;
            setVisibility(scrollRange <= 0 ? INVISIBLE : VISIBLE);
        } else {
            setVisibility(VISIBLE);
            // First visible row 30 with a range of 120 puts the thumb a quarter of the way down
            // the free track.
            thumbFraction = Math.min(1f, firstVisiblePosition / (float) scrollRange);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on the thumb's strip starts a drag.
                if (event.getX() < getWidth() - 3 * thumbWidth) {
                    return false;
                }
                isDragging = true;
                // This keeps an enclosing view from taking the gesture over once the drag has
                // begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollToY(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    scrollToY(event.getY());
                }
                // Moves are only consumed while a drag is running.
                return isDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag and redrawing removes the letter beside the thumb.
                isDragging = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    public final void scrollToY(float y) {
        int count = recyclerView.getAdapter().getItemCount();
        // The floor of 1 avoids dividing by zero when the view is no taller than the thumb.
        float free = Math.max(1, getHeight() - thumbHeight);
        // The finger is taken as the thumb's centre: height 1000, thumb 100 and y 550 give
        // (550-50)/900, about 0.556.
        thumbFraction = Math.max(0f, Math.min(1f, (y - thumbHeight / 2f) / free));
        // With 10 items that fraction maps to round(0.556*9) = 5. An empty adapter gives -1, and
        // then no scroll happens.
        int position = Math.min(count - 1, Math.round(thumbFraction * (count - 1)));
        if (position >= 0) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager linear) {
                // Offset 0 puts the row at the very top, so it becomes the first visible row;
                // other layout managers only bring it into view.
                linear.scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            // Both fields are set at once, so the drawn letter matches the jump without waiting
            // for the scroll callback.
            firstVisiblePosition = position;
            lastFirstVisiblePosition = position;
        }
        invalidate();
    }

    public final String titleAt(int position) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // A SectionTitleProvider adapter is asked first; a BaseListAdapter only when it is not
        // one.
        if (adapter instanceof SectionTitleProvider provider) {
            return provider.getSectionTitle(position);
        }
        if (adapter instanceof BaseListAdapter listAdapter) {
            return listAdapter.getItemTitle(position);
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same fraction-to-offset mapping as scrollToY, but it has no floor of 1, so a view
        // shorter than the thumb draws it at the top.
        float top = thumbFraction * Math.max(0, getHeight() - thumbHeight);
        thumbRect.set(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight);
        canvas.drawRoundRect(thumbRect, thumbWidth / 2f, thumbWidth / 2f, thumbPaint);
        if (isDragging) {
            String title = titleAt(firstVisiblePosition);
            if (title != null && !title.isEmpty()) {
                // Only the first character of the title is drawn, upper-cased and right-aligned
                // two thumb widths in from the edge.
                String letter = title.substring(0, 1).toUpperCase();
                canvas.drawText(letter, getWidth() - 2 * thumbWidth, top + thumbHeight * 0.65f, textPaint);
            }
        }
    }
}
