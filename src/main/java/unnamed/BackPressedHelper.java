/*
 * Connects back events to a NavigationDispatcher that DispatcherFactory builds lazily on the first
 * getDispatcher call. registerCallbacks feeds the framework's back dispatcher into the
 * dispatcher's registry as two inputs. register adds a lifecycle-bound handler for an owner, and
 * invokeOnBack sends a back event through the same dispatcher.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import java.util.LinkedHashSet;

public final class BackPressedHelper {
    public final Runnable fallbackCallback;
    public final LazyValue lazyDispatcher;

    public BackPressedHelper(Runnable fallbackCallback) {
        this.fallbackCallback = fallbackCallback;
        DispatcherFactory factory = new DispatcherFactory(1, this);
        this.lazyDispatcher = new LazyValue(factory);
    }

    public final void registerCallbacks(OnBackInvokedDispatcher frameworkDispatcher) {
        // The same framework dispatcher is wrapped twice, each time with different numeric
        // arguments, and added as two separate inputs.
        getDispatcher().registry.addInput(new BackInvokedInput(frameworkDispatcher, 0), 1);
        getDispatcher().registry.addInput(new BackInvokedInput(frameworkDispatcher, 1000000), 0);
    }

    /**
     * Does nothing once the owner's lifecycle is DESTROYED. The handler starts disabled; the
     * lifecycle observer and a closeable holding it are attached to the callback afterwards.
     */
    public final void register(ActivityOwner owner, BackCallback backEventHandler) {
        backEventHandler.getClass();
        OwnerLifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.state == LifecycleStage.DESTROYED) {
            return;
        }

        BackHandler handler = backEventHandler.createNavigationEventHandler$activity(new OwnerCallbackBridge(owner, backEventHandler));
        handler.setEnabled(false);

        HandlerRegistry registry = this.getDispatcher().registry;
        registry.getClass();
        // Only a handler new to the registry is pushed onto the processor's stack
        if (((LinkedHashSet) registry.handlers).add(handler)) {
            EventProcessor processor = (EventProcessor) registry.processor;
            if (handler.registry != null) {
                String message = "Handler '" + handler + "' is already registered with a dispatcher";
                throw new IllegalArgumentException(message.toString());
            }
            // addFirst puts the newest handler at the front of the processor's stack; the handler
            // then records its registry, and the processor refreshes.
            processor.handlerStack.addFirst(handler);
            handler.registry = registry;
            processor.refresh();
        }

        LifecycleCallbackObserver observer = new LifecycleCallbackObserver(handler, this, lifecycle);
        lifecycle.addObserver(observer);

        backEventHandler.addCloseable$activity(new ObserverCloseable(lifecycle, observer));
    }

    public final NavigationDispatcher getDispatcher() {
        return (NavigationDispatcher) this.lazyDispatcher.getValue();
    }

    public final void invokeOnBack() {
        NavigationDispatcher dispatcher = this.getDispatcher();
        dispatcher.dispatchBack();
    }
}
