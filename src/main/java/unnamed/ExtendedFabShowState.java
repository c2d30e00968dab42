/*
 * Runs the show animation of an extended floating action button: c gives the show motion-spec
 * animator resource, f cancels any animator already held in the tracker's b and stores the new
 * one, makes the button visible and sets fab.R to 2, e clears the stored animator and puts R back
 * to 0, and g snaps the view to fully visible and unscaled.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.elrirel.musicplayer.R;

public final class ExtendedFabShowState extends sq {
   public final ExtendedFloatingActionButton fab;

   public ExtendedFabShowState(ExtendedFloatingActionButton fab, rv1 tracker) {
      super(fab, tracker);
      this.fab = fab;
   }

   @Override
   public final int c() {
      return R.animator.mtrl_extended_fab_show_motion_spec;
   }

   @Override
   public final void e() {
      this.d.b = null;
      ExtendedFloatingActionButton fab = this.fab;
      fab.R = 0;
   }

   @Override
   public final void f(Animator animator) {
      rv1 tracker = this.d;
      Animator animator1 = (Animator) tracker.b;
      if (animator1 != null) {
         animator1.cancel();
      }
      tracker.b = animator;
      ExtendedFloatingActionButton fab = this.fab;
      fab.setVisibility(0);
      fab.R = 2;
   }

   @Override
   public final void g() {
      View view = this.fab;
      view.setVisibility(0);
      view.setAlpha(1.0f);
      view.setScaleY(1.0f);
      view.setScaleX(1.0f);
   }

   @Override
   public final boolean h() {
      ExtendedFloatingActionButton fab = this.fab;
      int visibility = fab.getVisibility();
      int i = fab.R;
      // Visibility 0 is View.VISIBLE; when hidden the result is true only while R is 2, when
      // visible it is true unless R is 1.
      if (visibility != 0) {
         return i == 2;
      }
      return i != 1;
   }
}
