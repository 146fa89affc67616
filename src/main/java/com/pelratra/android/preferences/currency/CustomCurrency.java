/*
 * Represents a currency code that passes ISO validation but has no KnownCurrency entry, and
 * reports the code string itself as its name, subtitle and both symbols. Instances are cached per
 * code in a static map created on first use. Each code therefore maps to one object and is
 * reported as unknown only on its first lookup.
 */
package com.pelratra.android.preferences.currency;

import android.content.Context;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class CustomCurrency implements CurrencyInfo {

    private static Map<String, CustomCurrency> currencies;
    private String code;

    private CustomCurrency(String code) {
        this.code = code;
    }

    public static CustomCurrency fromCode(String code) {
        instantiateCurrenciesIfNull();

        CustomCurrency currency = currencies.get(code);
        if (currency == null) {
            // The report is skipped when ApplicationSettings says the app runs as a Robolectric
            // unit test; the currency is still created and cached either way.
            if (!org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isRobolectricUnitTest()) {
                CrashReporter.crashlyticsNoContext(new IllegalArgumentException("Unknown currency " + code));
            }

            currency = new CustomCurrency(code);
            currencies.put(code, currency);
        }

        return currency;
    }

    private static void instantiateCurrenciesIfNull() {
        if (currencies == null) {
            currencies = new ConcurrentHashMap<>(0);
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDisplayName() {
        return code;
    }

    @Override
    public String getSubtitle(Context context) {
        return code;
    }

    @Override
    public String getSymbol() {
        return code;
    }

    @Override
    public String getSymbolAlone() {
        return code;
    }

    @Override
    public boolean getForceSymbolInSuffix() {
        return false;
    }

    @Override
    public int getNameId() {
        // 0 is not a string resource. CurrencyUtils.getName never reads it, because its lookup
        // returns only KnownCurrency entries.
        return 0;
    }

    @Override
    public boolean isTop() {
        return false;
    }

}
