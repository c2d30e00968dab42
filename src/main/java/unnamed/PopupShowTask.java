/*
 * Runnable for a StateObserver host whose kind picks the work. Kind 0 applies pending flag bits,
 * then clears pendingFlags and the animating flag. Any other kind shows the popup at the anchor
 * view and cancels a running animator. It then fades the anchor in when animation is on and the
 * content is laid out, or otherwise makes it fully opaque and visible at once.
 */
package unnamed;

import android.view.View;

public final class PopupShowTask implements Runnable
{
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                StateObserver stateobserver = host;
                // Bit 1 maps to applyFlag(0) and bit 0x1000 to applyFlag(108), and both can apply
                // in one run.
                if ((stateobserver.pendingFlags & 1) != 0)
                {
                    stateobserver.applyFlag(0);
                }
                stateobserver = host;
                if ((stateobserver.pendingFlags & 0x1000) != 0)
                {
                    stateobserver.applyFlag(108);
                }
                stateobserver = host;
                stateobserver.animating = false;
                stateobserver.pendingFlags = 0;
                break;
            default:
                StateObserver stateobserver1 = host;
                stateobserver1.popupWindow.showAtLocation(stateobserver1.anchorView, 55, 0, 0);
                stateobserver1 = host;
                ViewAnimator viewpropertyanimator = stateobserver1.animator;
                if (viewpropertyanimator != null)
                {
                    viewpropertyanimator.cancel();
                }
                stateobserver1 = host;
                if (stateobserver1.animated)
                {
                    stateobserver1 = host;
                    View view = stateobserver1.contentView;
                    // Fading needs a laid-out content view; otherwise the direct path below is
                    // taken.
                    if (view != null && view.isLaidOut())
                    {
                        stateobserver1 = host;
                        stateobserver1.anchorView.setAlpha(0.0f);
                        stateobserver1 = host;
                        viewpropertyanimator = ViewCaches.animate(stateobserver1.anchorView);
                        viewpropertyanimator.alpha(1.0f);
                        // The animator is stored on the host so a later show can cancel it.
                        host.animator = viewpropertyanimator;
                        viewpropertyanimator.setListener(new ShowListener(0, this));
                        return;
                    }
                }
                stateobserver1 = host;
                stateobserver1.anchorView.setAlpha(1.0f);
                host.anchorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final int kind;
    public final StateObserver host;

    public PopupShowTask(StateObserver paramStateObserver, int paramInt)
    {
        this.kind = paramInt;
        this.host = paramStateObserver;
    }
}
