package unnamed;

/**
 * A mutable holder for a scale factor and integer width and height.
 */
public final class SizeInfo {
    public float scale;
    public int width;
    public int height;

    public SizeInfo() {
    }
}
