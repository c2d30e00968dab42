/*
 * Callbacks whose start, event and stop hooks default to no-ops; only createRequest is required.
 */
package unnamed;

public interface LifecycleCallbacks {

    default void onStart() {

    }
    default void onEvent(Event event) {
    }

    default void onStop() {

    }

    Request createRequest(RequestSource source);
}
