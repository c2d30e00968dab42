/*
 * A card whose corner radius tracks its size so its short ends are fully rounded.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class CassetteCardView extends CardView {
    public CassetteCardView(@NonNull Context context) {
        super(context);
    }

    public CassetteCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half the smaller side by integer division: a 200 x 81 card gets radius 40.
        setRadius(Math.min(w, h)/2);
    }
}
