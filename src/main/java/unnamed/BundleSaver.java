/*
 * Builds a saved-state Bundle from an untyped source, cast according to the kind code fixed at
 * construction. Kind 0 snapshots an activity result registry's request codes, keys, launched keys
 * and pending results. Kind 1 runs a loop to completion, dispatches a stop event and returns an
 * empty bundle. Kind 2 delegates to the source's V(). Any other kind writes live flow values and
 * nested provider bundles into a registry, then packs that registry's map into one bundle as
 * key/value pairs.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BundleSaver implements zz2 {
    public final int kind;          // 0=c50, 1=ld, 2=androidx.fragment.app.c, other=y00
    public final Object source;

    public BundleSaver(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle a() {
        int kind = this.kind;
        Object src = this.source;
        switch (kind) {
            case 0: {
                // store the activity result registry state
                c50 activity = (c50) src;
                Bundle bundle = new Bundle();
                ActivityResultRegistry registry = activity.i;
                registry.getClass();
                // registry.b is a LinkedHashMap, so values() and keySet() iterate in the same
                // insertion order; the RCS and KEYS lists therefore line up index by index when
                // read back.
                LinkedHashMap regRCs = registry.b;
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList(regRCs.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                        new ArrayList((Collection) regRCs.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                        new ArrayList(registry.d));
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                        new Bundle(registry.g));
                return bundle;
            }

            case 1: {
                // repeat d0 until it reports no change, then dispatch ON_STOP and return an empty bundle
                ld fragment = (ld) src;
                // c0() is evaluated again before every d0 call, and the loop ends on the first
                // pass where d0 returns false.
                while (ld.d0(fragment.c0())) {
                }
                fragment.w.d(pq1.ON_STOP);
                return new Bundle();
            }

            case 2:
                return ((androidx.fragment.app.c) src).V();

            default: {
                // collect current flow values and provider bundles, then pack all entries into one bundle
                y00 registry = (y00) src;
                for (Map.Entry entry : (Set<Map.Entry>) ow1.W((LinkedHashMap) registry.e).entrySet()) {
                    String name = (String) entry.getKey();
                    kb3 flow = (kb3) entry.getValue();
                    registry.w(flow.f(), name);
                }
                for (Map.Entry entry : (Set<Map.Entry>) ow1.W((LinkedHashMap) registry.c).entrySet()) {
                    String name = (String) entry.getKey();
                    zz2 provider = (zz2) entry.getValue();
                    // Each provider is asked for its own Bundle through a(), which can be another
                    // BundleSaver, so nested state is saved recursively under the provider's name.
                    registry.w(provider.a(), name);
                }

                LinkedHashMap<String, Object> savedState = (LinkedHashMap<String, Object>) registry.b;
                Object savedStateMap;
                // An empty map becomes a zero-length pair array, so bundleOf is called with no
                // pairs rather than skipped.
                if (savedState.isEmpty()) {
                    savedStateMap = new oi2[0];
                } else {
                    ArrayList list = new ArrayList(savedState.size());
                    for (Map.Entry entry : savedState.entrySet()) {
                        String k = (String) entry.getKey();
                        Object v = entry.getValue();
                        list.add(new oi2(k, v));
                    }
                    savedStateMap = (oi2[]) list.toArray(new oi2[0]);
                }
                // copyOf at full length passes a same-sized copy of the pairs; for example, two
                // saved entries give a two-element oi2 array and a bundle with two keys.
                return MathUtils2.bundleOf((oi2[]) Arrays.copyOf((oi2[]) savedStateMap, ((oi2[]) savedStateMap).length));
            }
        }
    }
}
