/*
 * Starts session tracking at construction. After null-checking its inputs it logs a message,
 * registers the activity tracker for lifecycle callbacks and launches an initialization job on the
 * background dispatcher. Both steps need the application context to be an Application; otherwise
 * only an error is logged.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionsInitializer {

	public SessionsInitializer(b11 firebaseApp, j53 sessionInitiator, u90 backgroundDispatcher, ActivityLifecycleTracker appActivityTracker) {
		// Each getClass call throws a NullPointerException for a null argument, before any field
		// is assigned.
		firebaseApp.getClass();
		sessionInitiator.getClass();
		backgroundDispatcher.getClass();
		appActivityTracker.getClass();

		this.firebaseApp = firebaseApp;
		this.sessionInitiator = sessionInitiator;

		String message = "Initializing Firebase Sessions 4.0.1.";
		Log.d("FirebaseSessions", message);
		firebaseApp.a();

		Context app = firebaseApp.a.getApplicationContext();
		if (app instanceof Application) {
			((Application)app).registerActivityLifecycleCallbacks(appActivityTracker);
			Coroutines.launch(CoroutineScopeFactory.create(backgroundDispatcher), null, new SessionInitializeJob(this, appActivityTracker, null, 6), 3);
		} else {
			String message2 = "Failed to register lifecycle callbacks, unexpected context " + app.getClass() + '.';
			Log.e("FirebaseSessions", message2);
		}
	}
	public final b11 firebaseApp;
	public final j53 sessionInitiator;
}
