/*
 * Keeps per-activity HSDP session state alive when an activity is recreated, using lifecycle
 * callbacks that work on the shared maps of an HsdpSessionManager. When the system saves an
 * activity, its entry in stateByActivity is copied into a nested bundle. When the recreated
 * activity is created, that bundle is read back into a new HsdpSessionState, which is marked as
 * restored and linked again to its session through sessionsById. On destroy, the activity's state
 * and any component callback registered for it are dropped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class HsdpLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	public final HsdpSessionManager manager;

	public HsdpLifecycleCallbacks(HsdpSessionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			var bundle = savedInstanceState.getBundle("hsdp_session_state");
			if (bundle != null) {
				Log.i("HsdpLifecycleManager", "Restoring HSDP session state from bundle for ".concat(activity.getClass().getName()));
				var manager = this.manager;
				// The session object itself is never written to the bundle; it is looked up again
				// by id. This works only if onActivityDestroyed kept it in sessionsById during a
				// configuration change.
				var session = manager.sessionsById.get(bundle.getString("session_id"));
				var sessionId = bundle.getString("session_id");
				// Missing strings become empty strings, while the config bytes and the extra
				// params stay null when they were not saved.
				if (sessionId == null) sessionId = "";
				var targetPackage = bundle.getString("target_package");
				if (targetPackage == null) targetPackage = "";
				var referrer = bundle.getString("referrer");
				if (referrer == null) referrer = "";
				boolean autoTrigger = bundle.getBoolean("auto_trigger");
				long ts = bundle.getLong("request_timestamp_ms", 0);
				int w = bundle.getInt("last_width");
				int h = bundle.getInt("last_height");
				byte[] proto = bundle.getByteArray("config_proto_bytes");
				Map<String, String> extra = null;
				var extraBundle = bundle.getBundle("extra_query_params");
				if (extraBundle != null) {
					extra = new HashMap<>();
					for (String key : extraBundle.keySet()) {
						var val = extraBundle.getString(key);
						// A null value stored under a key becomes an empty string.
						extra.put(key, val != null ? val : "");
					}
				}
				var state = new HsdpSessionState(targetPackage, referrer, session, extra, autoTrigger, ts, w, h, proto, sessionId);
				state.restored = true;
				manager.stateByActivity.put(activity, state);
			}
		}
	}

	@Override
	public final void onActivityPaused(Activity activity) {
	}

	@Override
	public final void onActivityResumed(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		// Activities with no tracked state add nothing to outState.
		var state = this.manager.stateByActivity.get(activity);
		if (state != null) {
			Log.i("HsdpLifecycleManager", "Saving HSDP session state to bundle for ".concat(activity.getClass().getName()));
			var bundle = new Bundle();
			bundle.putString("session_id", state.sessionId);
			bundle.putString("target_package", state.targetPackage);
			bundle.putString("referrer", state.referrer);
			bundle.putBoolean("auto_trigger", state.autoTrigger);
			bundle.putLong("request_timestamp_ms", state.requestTimestampMs);
			bundle.putInt("last_width", state.lastWidth);
			bundle.putInt("last_height", state.lastHeight);
			var proto = state.configProtoBytes;
			if (proto != null) {
				bundle.putByteArray("config_proto_bytes", proto);
			}
			var extra = state.extraQueryParams;
			if (extra != null) {
				var extraBundle = new Bundle();
				for (var entry : extra.entrySet()) {
					extraBundle.putString(entry.getKey(), entry.getValue());
				}
				bundle.putBundle("extra_query_params", extraBundle);
			}
			outState.putBundle("hsdp_session_state", bundle);
		}
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		var manager = this.manager;
		var state = manager.stateByActivity.remove(activity);
		if (state != null) {
			// On a configuration change the session stays in sessionsById, so the recreated
			// activity can find it again by the saved id. Otherwise it is removed for good.
			if (activity.isChangingConfigurations()) {
				Log.i("HsdpLifecycleManager", "Activity is destroying due to config change, keeping listener.");
			} else {
				Log.i("HsdpLifecycleManager", "Activity is destroying permanently, removing listener.");
				manager.sessionsById.remove(state.sessionId);
			}
		}
		// Runs whether or not state existed, so any component callback registered for the activity
		// is always unregistered and forgotten.
		var callback = manager.callbacksByActivity.remove(activity);
		if (callback != null) {
			activity.unregisterComponentCallbacks(callback);
		}
	}
}
