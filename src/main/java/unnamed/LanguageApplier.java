/*
 * A language step chosen by kind. Kind 2 ends the splash screen's start-up work on the UI
 * thread: it applies the saved language (null or "systemic_language" keep the system's) to the
 * app and the splash screen, then starts the SplashTimer that moves on to the next screen.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.elrirel.musicplayer.activity.SplashActivity;

import java.util.Locale;

public final class LanguageApplier implements Runnable {

    public final int kind;
    public final SplashActivity activity;
    public final String language;

    public LanguageApplier(int kind, SplashActivity activity, String language) {
        this.kind = kind;
        this.activity = activity;
        this.language = language;
    }

    public static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Puts the chosen language in force app-wide; "systemic_language" goes back to the system's. */
    public static void apply(String code) {
        AppCompatDelegate.setApplicationLocales("systemic_language".equals(code)
                ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(code));
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (language != null && !language.isEmpty() && !"systemic_language".equals(language)) {
                    Locale locale = Locale.forLanguageTag(language);
                    Locale.setDefault(locale);
                    apply(activity.getApplicationContext().getResources(), locale);
                    apply(activity.getResources(), locale);
                }
                activity.timer = new SplashTimer(activity);
                activity.timer.start();
                return;
        }
    }
}
