/*
 * The attribute arrays the custom views read with obtainStyledAttributes, by index: CASSETTE
 * (background, icon colour, image, inset, icon padding), CLASSIC (image, circle flag), TEXT (the
 * button text of ButtonText) and image (the picture of ImageRadiusView and ImageOvalView).
 */
package unnamed;

import com.elrirel.musicplayer.R;

public final class StyleableAttrs {
    public static final int[] CASSETTE = R.styleable.ButtonCassette;
    public static final int[] CLASSIC = R.styleable.ButtonClassicView;
    public static final int[] TEXT = R.styleable.ButtonText;
    public static final int[] image = R.styleable.ImageRadiusView;
}
