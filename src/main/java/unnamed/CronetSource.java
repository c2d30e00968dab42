package unnamed;

/**
 * Textual label identifying the source from which a Cronet implementation was
 * obtained (statically linked dependency, Play Services, fallback, the OS
 * HttpEngine, or a fake).
 */
public enum CronetSource {

    CRONET_SOURCE_UNSPECIFIED("Unspecified"),
    CRONET_SOURCE_STATICALLY_LINKED("Statically Linked"),
    CRONET_SOURCE_PLAY_SERVICES("Play Services"),
    CRONET_SOURCE_FALLBACK("Fallback"),
    CRONET_SOURCE_PLATFORM("HttpEngine"),
    CRONET_SOURCE_FAKE("Fake");

    public final String label;

    CronetSource(String label) {
        this.label = label;
    }

    /**
     * Returns the label rather than the constant name. For example, CRONET_SOURCE_PLAY_SERVICES
     * prints as "Play Services" in logs and string concatenation.
     */
    @Override
    public final String toString() {
        return label;
    }
}
