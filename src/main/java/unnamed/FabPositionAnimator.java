/*
 * Positions a floating action button over a bottom app bar. The button's horizontal translation is
 * the value the bar's E returns for the stored index, and then l is called on the button with a
 * new FabListener and true.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPositionAnimator extends FabTransformationCallback
{
	public final int index;
	public final BottomAppBar bottomAppBar;

	public FabPositionAnimator(BottomAppBar bottomAppBar, int index)
	{
		this.bottomAppBar = bottomAppBar;
		this.index = index;
	}

	@Override
	public final void positionFab(FloatingActionButton fab)
	{
		int unusedField = BottomAppBar.u0;
		fab.setTranslationX(this.bottomAppBar.E(this.index));
		fab.l(new FabListener(), true);
	}
}
