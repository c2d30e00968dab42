/*
 * The attribute arrays the custom views read with obtainStyledAttributes, by index: CASSETTE
 * (background, icon colour, image, inset, icon padding) and CLASSIC (image, circle flag).
 */
package unnamed;

import com.elrirel.musicplayer.R;

public final class StyleableAttrs {
    public static final int[] CASSETTE = R.styleable.ButtonCassette;
    public static final int[] CLASSIC = R.styleable.ButtonClassicView;
}
