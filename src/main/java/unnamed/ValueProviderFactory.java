/*
 * Supplies one value per providerId: the build fingerprint or host string from android.os.Build,
 * or instances of several provider types, with ids outside 0 to 9 falling to the last case.
 */
package unnamed;

import android.os.Build;

import java.lang.ref.WeakReference;

public final class ValueProviderFactory implements ValueSupplier {
    public final int providerId;

    public ValueProviderFactory(int i) {
        this.providerId = i;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
                String FINGERPRINT = Build.FINGERPRINT;
                // Build strings pass through BaseKey.requireNonNull before being returned.
                BaseKey.requireNonNull(FINGERPRINT);
                return FINGERPRINT;
            case 1:
                ads_mobile_sdk.ua2 holder = new ads_mobile_sdk.ua2();
                // Case 1 returns a holder whose four fields each start as a WeakReference to null.
                holder.a = new WeakReference<>(null);
                holder.b = new WeakReference<>(null);
                holder.c = new WeakReference<>(null);
                holder.d = new WeakReference<>(null);
                return holder;
            case 2:
                return new ExtraProvider();
            case 3:
                String HOST = Build.HOST;
                BaseKey.requireNonNull(HOST);
                return HOST;
            case 4:
                return new ads_mobile_sdk.vq2();
            case 5:
                return new ObjectProvider();
            case 6:
                return new ads_mobile_sdk.w4();
            case 7:
                return new FactoryProvider();
            case 8:
                // Case 8 returns the static p04.a$1 value, while every other object case creates a
                // new instance on each call.
                return ads_mobile_sdk.p04.a$1;
            case 9:
                return new ListProvider();
            default:
                return new ads_mobile_sdk.xq3();
        }
    }
}
