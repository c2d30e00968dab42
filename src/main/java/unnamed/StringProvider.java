/*
 * Maps a string id to whatever ErrorLog.lookup finds for it in the provider's source.
 */
package unnamed;

import java.util.List;
import java.util.function.UnaryOperator;

public final class StringProvider implements UnaryOperator {

    public final ProviderHolder provider;

    public StringProvider(ProviderHolder provider) {
        this.provider = provider;
    }

    @Override
    public final Object apply(Object id) {
        String id2 = (String) id;
        // A null id throws NullPointerException here, before any lookup.
        id2.getClass();
        List entries = ads_mobile_sdk.l2.J0;
        return ErrorLog.lookup((Source)this.provider.source, id2);
    }
}
