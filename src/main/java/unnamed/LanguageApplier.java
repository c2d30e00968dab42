/*
 * Puts a chosen language in force app-wide, as the splash screen's start-up step
 * (MultiTaskRunnable2 kind 0) does with the saved one: "systemic_language" goes back to the
 * system's.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

public final class LanguageApplier {

    public static void apply(String code) {
        AppCompatDelegate.setApplicationLocales("systemic_language".equals(code)
                ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(code));
    }
}
