/*
 * The attribute arrays the custom views read with obtainStyledAttributes, by index: CASSETTE
 * (background, icon colour, image, inset, icon padding), CLASSIC (image, circle flag), TEXT (the
 * button text of ButtonText), image (the picture of ImageRadiusView and ImageOvalView), ICON_TEXT
 * (icon, label of a ButtonIconText), CHECK_BOX (box on the right, label of a CheckBoxView) and led
 * (dot alpha, dot colour, dot size of a LedView).
 */
package unnamed;

import com.elrirel.musicplayer.R;

public final class StyleableAttrs {
    public static final int[] CASSETTE = R.styleable.ButtonCassette;
    public static final int[] CLASSIC = R.styleable.ButtonClassicView;
    public static final int[] TEXT = R.styleable.ButtonText;
    public static final int[] image = R.styleable.ImageRadiusView;
    public static final int[] ICON_TEXT = R.styleable.ButtonIconText;
    public static final int[] CHECK_BOX = R.styleable.CheckBoxView;
    public static final int[] led = R.styleable.LedView;
}
