package unnamed;

/**
 * Small handle chosen by kind. Kind 11: the audio-effects session PlaybackService hands to its
 * AudioEffectsController; sessionId is the service's effectsGeneration when the controller was
 * built, so that a message about an older controller can be told apart from the current one.
 */
public class PlaybackSession {
    public final int sessionId;
    public final int kind;
    public final Object service;

    public PlaybackSession(int sessionId, int kind, Object service) {
        this.sessionId = sessionId;
        this.kind = kind;
        this.service = service;
    }
}
