/*
 * For each entry of the inherited map b, builds an EntryTask from its String key, its BaseHandler
 * value and the given bundle, passes it to sy3.a along with a, then returns UnitValue.INSTANCE.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class EntryDispatcher extends ads_mobile_sdk.hr0 implements BundleConsumer {
    public EntryDispatcher(TaskScope scope, Map map, ads_mobile_sdk.kh3 config) {
        super(scope, map, config);
    }

    @Override
    public final Object dispatchEntries(Bundle bundle, o80 continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            ads_mobile_sdk.sy3.a(a, null, new EntryTask((String) entry.getKey(), (BaseHandler) entry.getValue(), null, bundle, 28), 3);
        }
        return UnitValue.INSTANCE;
    }

}
