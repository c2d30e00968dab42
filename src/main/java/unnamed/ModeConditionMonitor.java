/*
 * Reports a two-valued state to a StateMonitor host, taken either from the device's power-save
 * mode or from whether it is night at the last known location. The constructor chosen fixes mode
 * and source: the Context one reads PowerManager, the BlacklistStore one computes twilight.
 * getIntentFilter names the broadcasts for that mode, getModeState returns 2 for power save or
 * night and 1 otherwise, and refresh tells the host to update.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class ModeConditionMonitor extends StateMonitor {
    public final Object source;
    public final StateObserver host;
    /**
     * 0 for power save, 1 for twilight; fixed by the constructor.
     */
    public final int mode;

    public ModeConditionMonitor(StateObserver host, Context context) {
        super(host);
        this.mode = 0;
        this.host = host;
        // "power" fetches the PowerManager service from the application context.
        this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public final IntentFilter getIntentFilter() {
        switch (this.mode) {
            case 0:
                IntentFilter powerSaveIntentFilter = new IntentFilter();
                powerSaveIntentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return powerSaveIntentFilter;
            default:
                IntentFilter intentFilter = new IntentFilter();
                // Twilight re-checks on clock or time-zone changes and on the per-minute time
                // tick.
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction("android.intent.action.TIME_TICK");
                return intentFilter;
        }
    }

    @Override
    public final int getModeState() {
        switch (this.mode) {
            case 0:
                if (((PowerManager) this.source).isPowerSaveMode()) {
                    return 2;
                }
                return 1;
            default:
                boolean isNight;
                BlacklistStore twilightState = (BlacklistStore) this.source;
                LocationManager lm = (LocationManager) twilightState.locationManager;
                CachedSunTimes state = (CachedSunTimes) twilightState.cachedSunTimes;
                // The cached answer is used until expiresAt passes; only then are locations read
                // and sun times computed.
                if (state.expiresAt > System.currentTimeMillis()) {
                    isNight = state.isNight;
                } else {
                    Context context = (Context) twilightState.context;
                    Location location = null;
                    // A result of 0 means the permission is granted; coarse permission gates the
                    // network provider, fine permission the GPS provider, and a failure is logged
                    // and leaves that fix null.
                    if (PermissionHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (lm.isProviderEnabled("network")) {
                                location = lm.getLastKnownLocation("network");
                            }
                        } catch (Exception ex) {
                            Log.d("TwilightManager", "Failed to get last known location", ex);
                        }
                    }
                    Location coarseLoc = location;
                    location = null;
                    if (PermissionHelper.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (lm.isProviderEnabled("gps")) {
                                location = lm.getLastKnownLocation("gps");
                            }
                        } catch (Exception ex) {
                            Log.d("TwilightManager", "Failed to get last known location", ex);
                        }
                    }
                    Location fineLoc = location;
                    // With both fixes the more recent one by getTime wins, with one fix that one
                    // is used, and with none location stays null; e.g. GPS at 1,000 and network at
                    // 2,000 picks network.
                    location = (fineLoc == null || coarseLoc == null)
                            ? (fineLoc != null ? fineLoc : coarseLoc)
                            : fineLoc.getTime() > coarseLoc.getTime() ? fineLoc : coarseLoc;
                    boolean isNight1 = false;
                    if (location != null) {
                        long now = System.currentTimeMillis();
                        // TwilightCalculator is a lazily created shared instance whose results are
                        // read from its fields after each calculate call.
                        TwilightCalculator calc = TwilightCalculator.instance;
                        if (calc == null) {
                            calc = new TwilightCalculator();
                            TwilightCalculator.instance = calc;
                        }
                        long yesterday = now - 86400000;
                        calc.calculate(location.getLatitude(), location.getLongitude(), yesterday);
                        calc.calculate(location.getLatitude(), location.getLongitude(), now);
                        // Night is taken from the state left by the calculation for the current
                        // time.
                        if (calc.state == 1) {
                            isNight1 = true;
                        }
                        // Today's sunrise and sunset are copied before the calculation for
                        // tomorrow overwrites those fields.
                        long todaySunrise = calc.sunrise;
                        long todaySunset = calc.sunset;
                        calc.calculate(location.getLatitude(), location.getLongitude(), now + 86400000L);
                        long tomorrowSunrise = calc.sunrise;
                        long nextUpdate;
                        // A -1 sunrise or sunset gives a fixed 12-hour expiry; otherwise the cache
                        // lasts until one minute past the next sun event, e.g. after sunrise but
                        // before sunset it expires at sunset plus 60,000 ms.
                        if (todaySunrise == -1L || todaySunset == -1L) {
                            nextUpdate = now + 12 * 3600000L;
                        } else {
                            long nextUpdate2;
                            if (now > todaySunset) {
                                nextUpdate2 = tomorrowSunrise;
                            } else if (now > todaySunrise) {
                                nextUpdate2 = todaySunset;
                            } else {
                                nextUpdate2 = todaySunrise;
                            }
                            nextUpdate = nextUpdate2 + 60000L;
                        }
                        // Only the location path updates the cache; the hour-based fallback leaves
                        // it expired, so the next call reads locations again.
                        state.isNight = isNight1;
                        state.expiresAt = nextUpdate;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Calendar field 11 is HOUR_OF_DAY; hours 22 through 5 count as night, so
                        // 23:00 gives 2 and 06:00 gives 1.
                        int hour = Calendar.getInstance().get(11);
                        if (hour < 6 || hour >= 22) {
                            isNight1 = true;
                        }
                    }
                    isNight = isNight1;
                }
                return isNight ? 2 : 1;
        }
    }

    public ModeConditionMonitor(StateObserver host, BlacklistStore twilightState) {
        super(host);
        this.mode = 1;
        this.host = host;
        this.source = twilightState;
    }

    @Override
    public final void refresh() {
        switch (this.mode) {
            case 0:
                // Both modes make the same host call.
                this.host.notifyChanged(true, true);
                break;
            default:
                this.host.notifyChanged(true, true);
                break;
        }
    }
}
