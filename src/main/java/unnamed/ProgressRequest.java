/*
 * One pass of PlaybackService's widget progress refresh. A task refreshes the progress widgets
 * while the screen is on and then hands this request and the next one to the main thread.
 */
package unnamed;

public final class ProgressRequest {
    /** The PlaybackService whose widgets are refreshed. */
    public final Object service;

    public ProgressRequest(Object service) {
        this.service = service;
    }
}
