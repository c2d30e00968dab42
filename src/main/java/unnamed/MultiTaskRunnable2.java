/*
 * Runs one of two UI tasks chosen by taskType, casting target and runnable to the types that task
 * expects. Type 0 finishes splash-screen setup. If the activity is finishing, destroyed or has
 * already shown an ad, it only hides the progress bar; otherwise it applies the chosen language
 * and starts a SplashTimer. Type 1 replaces the theme adapter's items, marks the current
 * background as selected and replays the list's layout animation. Any other type does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;


import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;

import java.util.ArrayList;

public final class MultiTaskRunnable2 implements Runnable {
    /**
     * Picks the branch in run; target and runnable must match that branch's casts, or a
     * ClassCastException is thrown.
     */
    public final int taskType;
    public final Object target;
    public final Object runnable;

    public MultiTaskRunnable2(int taskType, Object target, Object runnable) {
        this.taskType = taskType;
        this.target = target;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                String pLang = (String) this.runnable;
                if (activity.isFinishing() || activity.isDestroyed() || activity.adShown) {
                    activity.progressBar.clearAnimation();
                    activity.progressBar.setVisibility(View.GONE);
                } else {
                    // An empty or null language leaves the locales untouched; the timer is still
                    // created below.
                    if (!TextUtils.isEmpty(pLang)) {
                        try {
                            // The value "systemic_language" clears the per-app override with an
                            // empty locale list; any other value is parsed as comma-separated
                            // language tags, for example "fr" or "en,de".
                            if (pLang.equals("systemic_language")) {
                                AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
                            } else {
                                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(pLang));
                            }
                        } catch (Exception exception) {
                            // A failure while applying locales is only logged, and startup goes on
                            // to the timer.
                            Logger2.logError(exception);
                        }
                    }

                    activity.timer = new SplashTimer(activity);
                    activity.timer.start();
                }
                return;
            case 1:
                ThemeActivity themeActivity = (ThemeActivity) this.target;
                ArrayList themes = (ArrayList) this.runnable;
                ArrayList details = themeActivity.themeAdapter.items;
                // Clearing and refilling the adapter's own list keeps the same list object, so the
                // adapter sees the new items.
                details.clear();
                details.addAll(themes);
                themeActivity.themeAdapter.selectedValue = themeActivity.backgroundIndex;
                // The animation is attached before notifyDataSetChanged so the rebuilt rows
                // animate; scheduleLayoutAnimation then runs it on the next layout pass.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(themeActivity, R.anim.layout_animation);
                themeActivity.recyclerView.setLayoutAnimation(controller);
                themeActivity.themeAdapter.notifyDataSetChanged();
                themeActivity.recyclerView.scheduleLayoutAnimation();
                return;
        }
    }
}
