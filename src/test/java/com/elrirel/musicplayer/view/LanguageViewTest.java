/*
 * Exercises LanguageView against a language code stored beforehand. The test first writes the code
 * to the settings, builds the view and waits for its adapter to appear. It then checks the list's
 * size and order, binds one row and clicks it, and checks that the view's code follows.
 */
package com.elrirel.musicplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.elrirel.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.LanguageAdapter;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class LanguageViewTest {
    @Test
    public void listsLanguagesMarksTheStoredCodeAndTakesATappedRow() throws InterruptedException {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The code is written before the view exists, so the view must pick it up as the current
        // choice when it is built.
        SettingsStore.getInstance(context).prefs.edit().putString("language_code", "fr").commit();
        LanguageView view = new LanguageView(context, null);
        // The adapter appears later, so this loop gives up after 800 rounds of 5 ms real sleep
        // plus 5 ms of looper time, about 4 s of real time; assertNotNull then reports the
        // timeout.
        for (int i = 0; i < 800 && view.adapter == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        }
        assertNotNull(view.adapter);
        assertEquals("fr", view.getLanguageCode());
        // The system entry comes first, then the 43 languages in the view's order.
        assertEquals(44, view.adapter.getItemCount());
        assertEquals("systemic_language", view.adapter.items.get(0).code);
        // Index 0 holds the system entry, so index 10 is the tenth language.
        assertEquals("pt-PT", view.adapter.items.get(10).code);

        // Creates and binds row 10 directly through the adapter. The click on it must make pt-PT
        // the view's code.
        LanguageAdapter.Holder row = view.adapter.onCreateViewHolder(new FrameLayout(context), 0);
        view.adapter.onBindViewHolder(row, 10);
        assertEquals("Português (Portugal)", ((TextView) row.itemView.findViewById(R.id.text_language)).getText().toString());
        row.itemView.performClick();
        assertEquals("pt-PT", view.getLanguageCode());
    }
}
