/*
 * A shared registry mapping names to ParametersSpec objects, where a name can be bound only once.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();
    public final HashMap parameters = new HashMap();

    public final void register(String name, ParametersSpec params0) throws GeneralSecurityException {
        synchronized (this) {
            // Re-registering a name with an equal spec does nothing; a different spec throws and
            // leaves the first binding in place.
            if (this.parameters.containsKey(name)) {
                ParametersSpec params1 = (ParametersSpec) this.parameters.get(name);
                if (!params1.equals(params0)) {
                    throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + this.parameters.get(name) + "), cannot insert " + params0);
                }
                return;
            }
            this.parameters.put(name, params0);
        }
    }

    public final synchronized void registerAll(Map paramsMap) throws GeneralSecurityException {
        // Entries are registered one at a time under the same lock, so a conflict stops the loop
        // with earlier entries already added; their order follows the map's iteration.
        for (Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet()) {
            register((String) entry.getKey(), (ParametersSpec) entry.getValue());
        }
    }
}
