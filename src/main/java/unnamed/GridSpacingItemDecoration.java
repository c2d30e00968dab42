/*
 * Computes per-item offsets for a RecyclerView grid so that each row spreads the spacing evenly
 * around its columns. Left and right are mirrored for right-to-left locales, only the first row
 * gets top spacing, and every item gets bottom spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
   public final int spanCount;
   public final int spacing;
   public final boolean isRtl;

   public GridSpacingItemDecoration(int spanCount, int spacing) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      // The layout direction is read once from the default locale at construction, so a later
      // locale change is not picked up.
      this.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
      int position;
      if (holder != null) {
         position = holder.getAbsoluteAdapterPosition();
      } else {
         position = -1;
      }

      // Take spanCount 3 and spacing 30, so each step is 10. In left-to-right layout, columns 0, 1
      // and 2 get left 30, 20, 10 and right 10, 20, 30, so neighbouring gaps add to 30. The
      // division truncates, so spacing 10 with span 3 gives steps of 3.
      int column = position % this.spanCount;
      if (this.isRtl) {
         outRect.left = (column + 1) * (this.spacing / this.spanCount);
         outRect.right = this.spacing - column * (this.spacing / this.spanCount);
      } else {
         outRect.left = this.spacing - column * (this.spacing / this.spanCount);
         outRect.right = (column + 1) * (this.spacing / this.spanCount);
      }

      // Positions 0 to spanCount-1 form the first row, which is the only row given a top offset.
      if (position < this.spanCount) {
         outRect.top = this.spacing;
      }

      outRect.bottom = this.spacing;
   }
}
