package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class LabelOutlineProvider extends ViewOutlineProvider {
    public final int type;
    public final MotionLabel label;

    public LabelOutlineProvider(MotionLabel label, int type) {
        this.type = type;
        this.label = label;
    }

    @Override 
    public final void getOutline(View view, Outline outline) {
        switch (this.type) {
            case 0:
                int width = this.label.getWidth();
                int height = this.label.getHeight();
                // The radius is half the shorter side, scaled by the round percent. For example,
                // 200 by 80 at 0.5 gives a radius of 20.
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * this.label.getRoundPercent()) / 2.0f);
                return;
            default:
                // Any other type passes getRound() to setRoundRect as the radius.
                outline.setRoundRect(0, 0, this.label.getWidth(), this.label.getHeight(), this.label.getRound());
                return;
        }
    }

}
