/*
 * Creates threads in one of three ways chosen by kind. name holds the thread name for kinds 0 and
 * 1, and the controller that keeps the new thread for any other kind.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Object name;

    public NamedThreadFactory(int kind, Object name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            // Kind 0 gives a named thread at maximum priority, and kind 1 the same name at default
            // priority.
            case 0:
                Thread thread = new Thread(runnable, (String) name);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            case 1:
                return new Thread(runnable, (String) name);
            default:
                // Any other kind casts name to AudioEffectsController, so a String name here
                // throws ClassCastException. The thread is also stored on that controller.
                AudioEffectsController instance = (AudioEffectsController) name;
                instance.audioThread = new Thread(runnable, "MusicPlayer:AudioEffects");
                return instance.audioThread;
        }
    }
}
