/*
 * Interface pairing a per-range filter call, given an emoji rasterizer, with getResult.
 */
package unnamed;

public interface TextInputFilter {
    boolean filter(CharSequence source, int start, int end, androidx.emoji2.text.TypefaceEmojiRasterizer dest);

    Object getResult();
}
