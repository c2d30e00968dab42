/*
 * Request handler that unpacks a list of Bundles from the binder, converts each one with the
 * controller's c value, and hands the finished item list to the session's m method. Every kind
 * value runs the same steps. If unpacking or conversion throws a RuntimeException, it is logged
 * under the MediaSessionStub tag and ik4.u(e) is returned instead of calling the session.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

public final class ItemListParser implements o52 {
    public final int kind;
    public final IBinder binder;

    public ItemListParser(IBinder binder, int kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final Object o(s32 session, z22 controller, int sequence) {
        switch(this.kind) {
            case 0: {
                ut2 items;
                try {
                    // Unpacking failures land in the same catch as a malformed bundle.
                    List bundles = zu.a(this.binder);
                    fg1 builder = ig1.o();
                    for(int index = 0; index < bundles.size(); index++) {
                        Bundle bundle = (Bundle) bundles.get(index);
                        // A null entry throws NullPointerException here, which is a
                        // RuntimeException, so it is logged and reported like a malformed bundle
                        // instead of reaching b22.a.
                        bundle.getClass();
                        builder.c(b22.a(controller.c, bundle));
                    }
                    // The list is finished only after every bundle has converted, so one bad
                    // bundle rejects the whole request rather than yielding a partial list.
                    items = builder.f();
                }
                catch(RuntimeException e) {
                    gs4.E("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return ik4.u(e);
                }

                // session.m is called outside the try, so exceptions it throws reach the caller
                // rather than being logged as malformed input.
                return session.m(controller, items);
            }
            case 1: {
                // Same steps as kind 0.
                ut2 items;
                try {
                    List bundles = zu.a(this.binder);
                    fg1 builder = ig1.o();
                    for(int index = 0; index < bundles.size(); index++) {
                        Bundle bundle = (Bundle) bundles.get(index);
                        bundle.getClass();
                        builder.c(b22.a(controller.c, bundle));
                    }
                    items = builder.f();
                }
                catch(RuntimeException e) {
                    gs4.E("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return ik4.u(e);
                }

                return session.m(controller, items);
            }
            default: {
                // Same steps as kind 0.
                ut2 items;
                try {
                    List bundles = zu.a(this.binder);
                    fg1 builder = ig1.o();
                    for(int index = 0; index < bundles.size(); index++) {
                        Bundle bundle = (Bundle) bundles.get(index);
                        bundle.getClass();
                        builder.c(b22.a(controller.c, bundle));
                    }
                    items = builder.f();
                }
                catch(RuntimeException e) {
                    gs4.E("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return ik4.u(e);
                }

                return session.m(controller, items);
            }
        }
    }
}
