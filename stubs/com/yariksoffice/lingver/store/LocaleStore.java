// Stand-in for com.yariksoffice.lingver.store.LocaleStore of Lingver (com.github.YarikSOffice:lingver), which no
// registry here serves. Where the app's chosen locale is kept.
package com.yariksoffice.lingver.store;

import java.util.Locale;

public interface LocaleStore {
    Locale getLocale();

    void persistLocale(Locale locale);
}
