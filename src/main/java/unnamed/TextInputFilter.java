package unnamed;

public interface TextInputFilter {
    boolean filter(CharSequence source, int start, int end, GlyphInfo dest);

    Object getResult();
}
