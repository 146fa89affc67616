/*
 * Resolves currency codes to CurrencyInfo objects and to display names and symbols. Every lookup
 * first scans the KnownCurrency entries by code. After that, the public fromCode falls back to a
 * cached CustomCurrency for other valid ISO 4217 codes. The name and symbol helpers fall back to
 * java.util.Currency instead.
 */
package com.pelratra.android.preferences.currency;

import android.content.Context;

import java.util.Currency;
import java.util.Locale;

public final class CurrencyUtils {

    private static final String TAG = "CurrencyUtils.TAG";

    private CurrencyUtils() {
        // empty
    }

    public static CurrencyInfo fromCode(String code) {
        return fromCode(code, true);
    }

    /**
     * Matches enum constant names such as "EURO", not ISO codes. When nothing matches, it tries
     * countryCode through fromCode, or returns the default entry when countryCode is null.
     */
    public static CurrencyInfo getCurrencyByNameOrDefault(String currencyCode, /*nullable*/ String countryCode) {
        try {
            return KnownCurrency.valueOf(currencyCode);
        } catch (IllegalArgumentException e) {
            return countryCode != null ? fromCode(countryCode, true) : KnownCurrency.getDefault();
        }
    }

    /*nullable*/
    public static String getCurrencyCodeByCountry(String countryCode) {
        // getInstance throws for an unsupported country and returns null for a country without a
        // currency, so the null check is needed.
        final Currency currency = Currency.getInstance(new Locale("", countryCode));
        return currency != null ? currency.getCurrencyCode() : null;
    }

    public static String getName(Context context, String code) {
        final CurrencyInfo currency = fromCode(code, false);
        return currency != null ? context.getString(currency.getNameId()) : Currency.getInstance(code).getDisplayName();
    }

    public static String getSymbol(String code) {
        final CurrencyInfo currency = fromCode(code, false);
        return currency != null ? currency.getSymbol() : Currency.getInstance(code).getSymbol();
    }

    public static String getSymbolAlone(String code) {
        final CurrencyInfo currency = fromCode(code, false);
        return currency != null ? currency.getSymbolAlone() : Currency.getInstance(code).getSymbol();
    }

    /**
     * Example: "EURO" fails ISO validation, so valueOf gives EURO, while "foo" gives the default
     * UNITED_STATES_DOLLARS.
     */
    private static CurrencyInfo getUnknownCurrency(String code) {
        if (isValidISOCode(code)) {
            return CustomCurrency.fromCode(code);
        } else {
            return getCurrencyByNameOrDefault(code, null);
        }
    }

    public static boolean isValidISOCode(String code) {
        try {
            Currency.getInstance(code);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static Boolean shouldForceSymbolInSuffix(String code) {
        final CurrencyInfo currency = fromCode(code, false);
        // Custom and unlisted codes give false; among the known entries only SOUTH_KOREAN_WON
        // stores true.
        return currency != null && currency.getForceSymbolInSuffix();
    }

    /*nullable*/
    private static CurrencyInfo fromCode(String code, boolean fallbackDefault) {
        for (CurrencyInfo currencyInfo : KnownCurrency.values()) {
            if (currencyInfo.getCode().equals(code)) {
                return currencyInfo;
            }
        }
        // With fallbackDefault false, an unknown code gives null. That null tells getName and the
        // symbol helpers to ask java.util.Currency instead, which throws for a non-ISO code.
        return fallbackDefault ? getUnknownCurrency(code) : null;
    }

}
