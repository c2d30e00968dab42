/*
 * Holds the activity that a result callback reports to, and picks its behaviour by which
 * constructor was used. Mode 0 shows an error toast only when it is handed a non-null argument.
 * Mode 1 starts the home screen's analytics and battery dialog, then decides whether an in-app
 * review request is due. The timing of review requests is shared through the ReviewState singleton
 * and its static nextRequestTime, which mirrors two SharedPreferences keys. When a request starts,
 * its task completion goes to a ReviewCompleteListener holding the same ReviewState.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.HashMap;
import java.util.Locale;

public final class ReviewPrompt implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    /**
     * Set to 0 by the two-argument constructor and to 1 by the HomeActivity constructor;
     * onResult's switch sends every non-zero value down the default path.
     */
    public final int mode;

    public ReviewPrompt(HomeActivity activity) {
        this.mode = 1;
        this.activity = activity;
    }

    /**
     * Only the second argument is stored; the first is not read.
     */
    public ReviewPrompt(ConsentManager activity, Activity activity2) {
        this.mode = 0;
        this.activity = activity2;
    }

    public final void onConsentFormDismissed(FormError logger) {
        int i = this.mode;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // Only null is checked; nothing in the argument is read.
                if (logger != null) {
                    Toast.makeText(activity, "Error unable to load form", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                // This cast holds because mode 1 is set only by the constructor that takes a
                // HomeActivity.
                HomeActivity homeActivity = (HomeActivity) activity;
                AdsInitializer.initialize(homeActivity);
                homeActivity.showBatteryIssueDialog();
                ReviewState reviewState = ReviewState.instance;
                if (reviewState == null) {
                    reviewState = new ReviewState();
                    ReviewState.instance = reviewState;
                }
                SharedPreferences sharedPreferences = SettingsStore.of(homeActivity).prefs;
                // Nothing is scheduled when preferences are missing, a request is already in
                // flight, or ReviewState is marked done.
                if (sharedPreferences != null && !reviewState.requesting && !reviewState.done) {
                    // Cached review info and its manager are dropped so that a fresh request is
                    // made below.
                    if (reviewState.isExpired()) {
                        reviewState.reviewInfo = null;
                        reviewState.manager = null;
                        reviewState.reviewFlowTime = 0L;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    long nextRequestTime = ReviewState.nextRequestTime;
                    // A zero value means the schedule has not yet been loaded in this process, so
                    // it is read from preferences.
                    if (nextRequestTime != 0) {
                        if (currentTimeMillis < nextRequestTime) {
                            return;
                        }
                    } else {
                        long j = sharedPreferences.getLong("libary_review_first_run_time", 0L);
                        if (j == 0) {
                            // First run: remember it and wait one day before asking
                            ReviewState.nextRequestTime = currentTimeMillis + 86400000;
                            sharedPreferences.edit().putLong("libary_review_first_run_time", currentTimeMillis).putLong("libary_review_next_request_time", ReviewState.nextRequestTime).apply();
                            return;
                        } else if (currentTimeMillis < (ReviewState.nextRequestTime = sharedPreferences.getLong("libary_review_next_request_time", 86400000 + j))) {
                            return;
                        }
                    }
                    // Setting requesting before the asynchronous call makes repeated onResult
                    // calls stop at the check above until the listener runs.
                    if (reviewState.reviewInfo == null) {
                        Context applicationContext = homeActivity.getApplicationContext();
                        Context applicationContext2 = applicationContext.getApplicationContext();
                        reviewState.manager = ReviewManagerFactory.create(applicationContext2 == null ? applicationContext : applicationContext2);
                        reviewState.requesting = true;
                        long currentTimeMillis2 = System.currentTimeMillis();
                        // Wait three days between requests once the app has been used for four days, otherwise one day
                        ReviewState.nextRequestTime = ((currentTimeMillis2 - sharedPreferences.getLong("libary_review_first_run_time", currentTimeMillis2) >= 345600000 ? 3 : 1) * 86400000) + currentTimeMillis2;
                        // The new time is saved before any result arrives, so the schedule moves
                        // forward even if the request fails.
                        sharedPreferences.edit().putLong("libary_review_next_request_time", ReviewState.nextRequestTime).apply();
                        Task<ReviewInfo> reviewTask = reviewState.manager.requestReviewFlow();
                        // Both the failed and the posted task report to this listener, which
                        // receives reviewState.
                        ReviewCompleteListener reviewCompleteListener = new ReviewCompleteListener(reviewState, 0);
                        reviewTask.addOnCompleteListener(reviewCompleteListener);
                    }
                }
                return;
        }
    }
}
