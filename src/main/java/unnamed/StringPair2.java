/*
 * Holds a media id and a title, both final and set only in the constructor.
 */
package unnamed;

public final class StringPair2 {
    public final String mediaId;
    public final String title;

    public StringPair2(String mediaId, String title) {
        this.mediaId = mediaId;
        this.title = title;
    }
}
