package unnamed;

/**
 * One row of the hidden table as replaceAllMedia writes it: the file path, the count and the type
 * (0 hidden by the user, 1 hidden automatically).
 */
public final class HiddenMediaEntry {
    public final String path;
    public final int count;
    public final int type;

    public HiddenMediaEntry(String path, int count, int type) {
        this.path = path;
        this.count = count;
        this.type = type;
    }
}
