/*
 * Fans each callback out to every handler in a map of String keys to BaseHandler, read from the
 * inherited field b. For each entry it builds a HandlerDispatch carrying the key, the handler and
 * the callback's argument; onStop and onComplete build an ads_mobile_sdk.b3 from the key and
 * handler instead. It then passes that object to ads_mobile_sdk.sy3.a together with the inherited
 * field a. The trailing number differs per callback: 4 for ads_mobile_sdk.uh3 events, 5 for maps,
 * 12 for payloads, 5 for onStop and 2 for onComplete. Every method except onStop returns
 * UnitValue.VALUE once all entries are submitted.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntryInvoker extends ads_mobile_sdk.hr0 implements AdEventListener, BaseHandler {
    @Override
    public final Object onEvent(ads_mobile_sdk.uh3 event, Resumable continuation) {
        // Handlers are visited in the order of the map's entrySet. An empty map submits nothing
        // and still returns UnitValue.VALUE.
        Iterator it = ((Map) this.b).entrySet().iterator();
        ads_mobile_sdk.uh3 current = event;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            BaseHandler handler = (BaseHandler) entry.getValue();
            HandlerDispatch dispatch = new HandlerDispatch(key, handler, null, current, 4);
            // Resetting current to event on each pass keeps every dispatch carrying the original
            // event.
            current = event;
            ads_mobile_sdk.sy3.a(this.a, null, dispatch, 3);
        }
        return UnitValue.VALUE;
    }

    @Override
    public final Object onEvent(Map map, Resumable continuation) {
        Iterator it = ((Map) this.b).entrySet().iterator();
        Map current = map;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            BaseHandler handler = (BaseHandler) entry.getValue();
            HandlerDispatch dispatch = new HandlerDispatch(key, handler, null, current, 5);
            current = map;
            ads_mobile_sdk.sy3.a(this.a, null, dispatch, 3);
        }
        return UnitValue.VALUE;
    }

    @Override
    public final Object onEvent(AdPayload payload, Resumable continuation) {
        Iterator it = ((Map) this.b).entrySet().iterator();
        AdPayload current = payload;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            BaseHandler handler = (BaseHandler) entry.getValue();
            HandlerDispatch dispatch = new HandlerDispatch(key, handler, null, current, 12);
            current = payload;
            ads_mobile_sdk.sy3.a(this.a, null, dispatch, 3);
        }
        return UnitValue.VALUE;
    }

    @Override
    public final void onStop() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            ads_mobile_sdk.b3 task = new ads_mobile_sdk.b3(key, (BaseHandler) entry.getValue(), null, 5);
            ads_mobile_sdk.sy3.a(this.a, null, task, 3);
        }
    }

    @Override
    public final Object onComplete(Resumable continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            ads_mobile_sdk.b3 task = new ads_mobile_sdk.b3(key, (BaseHandler) entry.getValue(), null, 2);
            ads_mobile_sdk.sy3.a(this.a, null, task, 3);
        }
        return UnitValue.VALUE;
    }

    /**
     * scope, the handler map and options go to the superclass unchanged.
     */
    public MapEntryInvoker(ScopeProvider scope, Map handlers, ads_mobile_sdk.kh3 options) {
        super(scope, handlers, options);
    }
}
