/*
 * Lays out a child in a CoordinatorLayout as usual, then reapplies an offset through a
 * ViewOffsetHelper that is created on the first layout. Each layout records the child's new top
 * and left in the helper before offsets are applied. A nonzero pendingOffset is applied on the
 * next layout and then reset to zero.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends LayoutBehavior
{

	public ViewOffsetBehavior()
	{
	}

	public ViewOffsetBehavior(final int k)
	{
	}

	@Override
	public boolean onLayoutChild(final CoordinatorLayout coordinatorLayout,  final View child,  final int layoutDirection)
	{
		this.layoutChild(coordinatorLayout, child, layoutDirection);
		ViewOffsetHelper offsetHelper = this.offsetHelper;
		if (offsetHelper == null)
		{
			offsetHelper = new ViewOffsetHelper(child);
			this.offsetHelper = offsetHelper;
		}
		final ViewOffsetHelper viewOffsetHelper = offsetHelper;
		final View view = offsetHelper.view;
		// These are read after the parent has laid out the child, so the helper uses the new
		// layout position as its base.
		viewOffsetHelper.layoutTop = view.getTop();
		viewOffsetHelper.layoutLeft = view.getLeft();
		this.offsetHelper.applyOffsets();
		final int pendingOffset = this.pendingOffset;
		if (pendingOffset != 0)
		{
			this.offsetHelper.setOffset(pendingOffset);
			this.pendingOffset = 0;
		}
		return true;
	}

	public void layoutChild( final CoordinatorLayout parent, final View child, final int layoutDirection)
	{
		parent.onLayoutChild(child, layoutDirection);
	}

	/**
	 * Returns 0 until the first layout has created the helper.
	 */
	public final int getOffset()
	{
		final ViewOffsetHelper offsetHelper = this.offsetHelper;
		if (offsetHelper != null)
		{
			return offsetHelper.offset;
		}
		return 0;
	}

	public ViewOffsetHelper offsetHelper;

	public int pendingOffset = 0;

}
