// Stand-in for com.yariksoffice.lingver.store.PreferenceLocaleStore of Lingver (com.github.YarikSOffice:lingver),
// which no registry here serves. Keeps the locale (as a language tag) in the app's shared preferences; until one is
// persisted it answers the default locale it was made with.
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PreferenceLocaleStore implements LocaleStore {
    private static final String PREFERENCES_NAME = "lingver";
    private static final String KEY_LOCALE = "language_tag";

    private final SharedPreferences preferences;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    @Override
    public Locale getLocale() {
        String tag = preferences.getString(KEY_LOCALE, null);
        return tag != null ? Locale.forLanguageTag(tag) : defaultLocale;
    }

    @Override
    public void persistLocale(Locale locale) {
        preferences.edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
    }
}
