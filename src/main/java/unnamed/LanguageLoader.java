/*
 * Runnable chosen by kind. Kind 8 builds the language picker's rows for a LanguageView on a pool
 * thread: the system language first (code "systemic_language"), then each name of
 * view.languageNames paired with the code at the same index of view.languageCodes; the list is
 * handed to loadLanguages on the main thread. Kind 14 redraws the equalizer's preset list
 * (ModeEqualizerView) after a preset was chosen. Kind 21 tells the backup page that a backup was
 * restored (BackupDialog's callback).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.LanguageView;

import java.util.ArrayList;

public final class LanguageLoader implements Runnable {
    public final int kind;
    public final Object target;

    public LanguageLoader(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                // The equalizer's preset list (a ModeEqualizerView) redraws its rows after a preset
                // was chosen.
                ((RecyclerView) target).getAdapter().notifyDataSetChanged();
                return;
            }
            case 21: {
                ((BackupSettingsPage) target).onRestored();
                return;
            }
            case 8: {
                LanguageView view = (LanguageView) target;
                ArrayList<LanguageItem> items = new ArrayList<>();
                items.add(new LanguageItem(view.getContext().getString(R.string.systemic_language), "systemic_language"));
                for (int i = 0; i < view.languageCodes.length; i++) {
                    items.add(new LanguageItem(view.languageNames[i], view.languageCodes[i]));
                }
                new Handler(Looper.getMainLooper()).post(() -> view.loadLanguages(items));
                return;
            }
        }
    }
}
