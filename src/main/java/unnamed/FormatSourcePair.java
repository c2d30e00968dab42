/*
 * Immutable holder pairing a b value with an EmptyDrmSessionRef; both are fixed at construction.
 */
package unnamed;

public final class FormatSourcePair {
    public final androidx.media3.common.b format;
    public final EmptyDrmSessionRef dataSource;

    public FormatSourcePair(androidx.media3.common.b format, EmptyDrmSessionRef dataSource) {
        this.format = format;
        this.dataSource = dataSource;
    }
}
