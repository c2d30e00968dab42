/*
 * Creates transport backends for a scopes string through a backend registry and caches each one.
 * Calls synchronize on this instance, so each scopes string gets at most one backend. The backend
 * receives the context and the two clocks from the shared dependencies.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendProvider {
  public final HashMap factoryCache;
  public final BackendRegistryImpl backendRegistry;
  public final TransportDependencies dependencies;

  public TransportBackendProvider(Context context, TransportDependencies dependencies){
    this.backendRegistry = new BackendRegistryImpl(context, 24, false);
    this.factoryCache = new HashMap<>();
    this.dependencies = dependencies;
  }

  public final TransportBackend getOrCreateBackend(String scopes){
    synchronized (this){
      // A missing factory returns null without caching, so later calls for the same scopes look it
      // up again.
      if (!this.factoryCache.containsKey(scopes)){
        CctBackendFactory factory = this.backendRegistry.getFactory(scopes);
        if (factory == null){
          return null;
        }
        TransportDependencies deps = this.dependencies;
        // The CreationContext carries the context, the wall clock, the monotonic clock and the
        // scopes string from this call.
        TransportBackend backend = factory.create(new CreationContext((Context)deps.context, (TransportClock)deps.wallClock, (TransportClock)deps.monotonicClock, scopes));
        this.factoryCache.put(scopes, backend);
        return backend;
      }

      return (TransportBackend)this.factoryCache.get(scopes);
    }
  }

}
