/*
 * Mutable holder of a language, count, flags, MIME type and extra source.
 */
package unnamed;

public final class MetadataEntry {
    public long language;
    public int count;
    public int flags;
    public String mimeType;
    public CronetSource extra;
}
