/*
 * Gives handlers no-op attach, detach and reset hooks, and by default answers every custom command
 * with an immediate result of code -6.
 */
package unnamed;

public interface ActionHandler {
    static ResultFuture notSupported() {
        return BaseKey.immediateFuture(new CommandResult(-6));
    }

    default void onAttach() {
    }

    default void onDetach() {
    }

    default void onReset() {
    }

    default ResultFuture onRequest(CustomCommand sessionCommand) {
        return BaseKey.immediateFuture(new CommandResult(-6));
    }
}
