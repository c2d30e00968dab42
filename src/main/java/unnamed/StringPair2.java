package unnamed;

/**
 * Immutable pair of a media ID and a title; neither is checked for null.
 */
public final class StringPair2 {
    public final String mediaId;
    public final String title;

    public StringPair2(String str, String str2) {
        this.mediaId = str;
        this.title = str2;
    }
}
