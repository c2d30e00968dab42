/*
 * Reads optional session settings from the app's manifest meta-data bundle, which is loaded once
 * in the constructor. Each getter returns null when its key is absent. refresh returns the unit
 * value at once because the bundle is never reloaded.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public final class FirebaseSessionsMetadata implements SessionSettingsSource {
    public final Bundle metaData;

    public FirebaseSessionsMetadata(Context context) {
        try {
            context.getClass();
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle bundle = applicationInfo.metaData;
            // An app with no meta-data gets null here, and Bundle.EMPTY lets the getters call
            // containsKey without null checks.
            this.metaData = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Boolean getSessionsEnabled() {
        String str = "firebase_sessions_enabled";
        if (this.metaData.containsKey(str)) {
            // Bundle.getBoolean returns false when the key holds a value of another type.
            return this.metaData.getBoolean(str);
        }
        return null;
    }

    @Override
    public final Object refresh(o80 continuation) {
        return UnitValue.VALUE;
    }

    @Override
    public final RequestOptions getSessionsRestartTimeout() {
        String str = "firebase_sessions_sessions_restart_timeout";
        if (this.metaData.containsKey(str)) {
            // The manifest value is taken as whole seconds; e.g. 1800 becomes a 30-minute duration
            // before it is wrapped in RequestOptions.
            long timeout = PermissionHelper.toDuration(this.metaData.getInt(str), TimeScale.SECONDS);
            return new RequestOptions(timeout);
        }
        return null;
    }

    @Override
    public final Double getSamplingRate() {
        String str = "firebase_sessions_sampling_rate";
        if (this.metaData.containsKey(str)) {
            return Double.valueOf(this.metaData.getDouble(str));
        }
        return null;
    }

    // Rethrows a checked exception (such as NameNotFoundException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
