/*
 * Vertical list for choosing the app language. Each constructor sets a linear layout manager and
 * starts a LanguageLoader on a background executor. loadLanguages receives the items, wraps them
 * in a LanguageAdapter, marks the code saved under language_code as selected and installs the
 * adapter. getLanguageCode reports the adapter's selected code, or systemic_language before any
 * adapter exists.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LanguageAdapter;
import unnamed.LanguageItem;
import unnamed.LanguageLoader;
import unnamed.SettingsStore;

public class LanguageView extends RecyclerView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until loadLanguages runs.
     */
    public LanguageAdapter adapter;

    /**
     * Parallel to languageCodes: entry i is the native name of the language whose code is entry i
     * there. Both arrays hold 43 entries, so an addition must go into both at the same position.
     */
    public final String[] languageNames = new String[]{
            "English",
            "Euskara",
            "Français",
            "Bahasa Indonesia",
            "Italiano",
            "Magyar",
            "Bahasa Melayu",
            "Polski",
            "Português",
            "Português (Portugal)",
            "Español",
            "Română",
            "Svenska",
            "Tiếng Việt",
            "Türkçe",
            "Čeština",
            "Ελληνικά",
            "български",
            "Беларуская",
            "Українська",
            "Русский",
            "العربية",
            "فارسی",
            "नेपाली",
            "हिन्दी",
            "বাংলা",
            "मराठी",
            "मैथिली",
            "ไทย",
            "ລາວ",
            "日本語",
            "한국어",
            "简体中文",
            "繁體中文",
            "Azərbaycanca",
            "Dansk",
            "Deutsch",
            "Eesti",
            "Filipino",
            "Hrvatski",
            "Latviešu",
            "Nederlands",
            "Suomi"
    };

    public final String[] languageCodes = new String[]{
            "en",
            "eu",
            "fr",
            "id",
            "it",
            "hu",
            "ms",
            "pl",
            "pt",
            "pt-PT",
            "es",
            "ro",
            "sv",
            "vi",
            "tr",
            "cs",
            "el",
            "bg",
            "be",
            "uk",
            "ru",
            "ar",
            "fa",
            "ne",
            "hi",
            "bn",
            "mr",
            "mai",
            "th",
            "lo",
            "ja",
            "ko",
            "zh",
            "zh-TW",
            "az",
            "da",
            "de",
            "et",
            "fil",
            "hr",
            "lv",
            "nl",
            "fi"
    };

    public LanguageView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that adapter changes do not change the list's own size, so updates
        // can skip resizing it.
        setHasFixedSize(true);
        ExecutorService exec = Executors.newCachedThreadPool();
        LanguageLoader task = new LanguageLoader(8, this);
        // One executor per view; shutdown lets the queued task run to completion and then releases
        // its thread.
        exec.execute(task);
        exec.shutdown();
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);
        ExecutorService exec = Executors.newCachedThreadPool();
        LanguageLoader task = new LanguageLoader(8, this);
        exec.execute(task);
        exec.shutdown();
    }

    /**
     * Overloads RecyclerView.setAdapter with a List parameter; the call at the end passes a
     * LanguageAdapter, so it goes to RecyclerView's own method and not back here.
     */
    private void setAdapter(List<LanguageItem> items) {
        adapter = new LanguageAdapter(items);
        SharedPreferences prefs = SettingsStore.getInstance(getContext()).prefs;
        // systemic_language is the value used when no language has been saved.
        adapter.codeSelect = prefs.getString("language_code", "systemic_language");
        setAdapter(adapter);
    }

    public final void loadLanguages(ArrayList<LanguageItem> items) {
        setAdapter(items);
    }

    public String getLanguageCode() {
        // Same fallback as the stored preference, so callers get one value meaning no choice.
        return adapter != null ? adapter.codeSelect : "systemic_language";
    }
}
