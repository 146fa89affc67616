/*
 * Builds and caches currency DecimalFormats in four variants, which differ in rounding mode,
 * whole-unit rounding and symbol-or-code display. Each public getter reads one map of the shared
 * CurrencyFormats, and on a miss it builds a format through getDecimalFormat and stores it.
 * getDecimalFormat first refetches CurrencyFormats from Koin when the locale differs. It then
 * resolves the Currency, applies the rounding and symbol rules, and may update the selected
 * currency in ApplicationSettings.
 */
package com.pelratra.android.preferences.currency

import android.os.Build

import com.pelratra.android.core.settings.ApplicationSettings

import org.koin.java.KoinJavaComponent

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

object DefaultCurrencyFormatter : CurrencyFormatter {

    /**
     * Holds the maps and locale that every getter checks; clearFormatsIfLocaleChanged replaces the
     * whole instance when a different locale is requested.
     */
    private var currencyFormats: CurrencyFormats = KoinJavaComponent.get<CurrencyFormats>(CurrencyFormats::class.java)

    /**
     * Synchronized so that the locale compare and the replacement of currencyFormats run as one
     * step; the getters read and write the maps outside this lock.
     */
    @Synchronized
    private fun clearFormatsIfLocaleChanged(currentLocale: Locale) {
        if (!isSameAsCurrentLocale(currentLocale)) {
            currencyFormats = KoinJavaComponent.get<CurrencyFormats>(CurrencyFormats::class.java)
        }
    }

    /**
     * An unknown code makes Currency.getInstance throw IllegalArgumentException, which is
     * rethrown. The one exception is the BELARUSIAN_RUBLE code below Android N, where the
     * UNITED_STATES_DOLLARS currency is returned instead.
     */
    private fun getCurrency(currencyCode: String): Currency {
        return try {
            Currency.getInstance(currencyCode)
        } catch (ex: IllegalArgumentException) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && currencyCode == KnownCurrency.BELARUSIAN_RUBLE.code) {
                Currency.getInstance(KnownCurrency.UNITED_STATES_DOLLARS.code)
            } else {
                throw ex
            }
        }

    }

    private fun getDecimalFormat(currencyCode: String, round: RoundingMode, locale: Locale, removeFractionalPart: Boolean, useCurrencyCodeAsSymbol: Boolean): DecimalFormat {
        clearFormatsIfLocaleChanged(locale)

        val currency = getCurrency(currencyCode)
        // The codes differ only after the fallback in getCurrency. For example, a BELARUSIAN_RUBLE
        // request below Android N yields the dollar Currency, so the dollar code is saved as the
        // selected currency code.
        if (currency.currencyCode != currencyCode) {
            KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).setSelectedCurrencyCode(currency.currencyCode)
        }
        // Starts from the locale's currency pattern, so the locale decides grouping, separators
        // and symbol placement before the changes below.
        val decimalFormat = DecimalFormat.getCurrencyInstance(locale) as DecimalFormat
        decimalFormat.currency = currency
        decimalFormat.roundingMode = round
        // The symbol comes from the requested code, not from the resolved Currency.
        setCurrencySymbol(decimalFormat, currencyCode, useCurrencyCodeAsSymbol)

        // With maximumFractionDigits at 0 and RoundingMode.UP, 12.01 formats as 13; with HALF_UP,
        // 12.49 gives 12 and 12.5 gives 13.
        if (removeFractionalPart) {
            decimalFormat.maximumFractionDigits = 0
        }
        return decimalFormat
    }

    private fun isSameAsCurrentLocale(currentLocale: Locale): Boolean {
        return currencyFormats.locale == currentLocale
    }

    private fun setCurrencySymbol(decimalFormat: DecimalFormat, currencyCode: String, useCurrencyCodeAsSymbol: Boolean) {
        // getDecimalFormatSymbols returns a copy, so edits to it take effect only when it is set
        // back at the end.
        val decimalSymbol = decimalFormat.decimalFormatSymbols
        decimalSymbol.currencySymbol = if (useCurrencyCodeAsSymbol) currencyCode else CurrencyUtils.getSymbol(currencyCode)

        // This never applies when the raw code is shown. When it applies, the positive pattern
        // drops its prefix and shows the amount followed by the symbol.
        val forceSymbolInSuffix = !useCurrencyCodeAsSymbol && CurrencyUtils.shouldForceSymbolInSuffix(currencyCode)
        if (forceSymbolInSuffix) {
            decimalFormat.positivePrefix = ""
            decimalFormat.positiveSuffix = decimalSymbol.currencySymbol
        }

        decimalFormat.decimalFormatSymbols = decimalSymbol
    }

    override fun getExactDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat {
        // the map is taken before a locale change may replace the cached formats
        val exactFormat = currencyFormats.exactFormat
        // When the requested locale differs from the cached one, every currency shares one
        // fallback key instead of its own code.
        val key = if (isSameAsCurrentLocale(locale)) currencyCode else ""

        var exactDecimalFormat: DecimalFormat? = exactFormat[key]
        if (exactDecimalFormat == null) {
            exactDecimalFormat = getDecimalFormat(currencyCode, RoundingMode.UP, locale, false, false)
            exactFormat[key] = exactDecimalFormat
        }

        return exactDecimalFormat
    }

    /**
     * Same lookup as getExactDecimalFormat, but it uses its own map and shows the currency code in
     * place of the symbol.
     */
    override fun getExactDecimalFormatWithCurrencyCode(currencyCode: String, locale: Locale): DecimalFormat {
        val exactCurrencyCodeFormat = currencyFormats.exactCurrencyCodeFormat
        val key = if (isSameAsCurrentLocale(locale)) currencyCode else ""

        var exactDecimalFormat: DecimalFormat? = exactCurrencyCodeFormat[key]
        if (exactDecimalFormat == null) {
            exactDecimalFormat = getDecimalFormat(currencyCode, RoundingMode.UP, locale, false, true)
            exactCurrencyCodeFormat[key] = exactDecimalFormat
        }

        return exactDecimalFormat
    }

    /**
     * Whole units only, with any fraction rounded up.
     */
    override fun getRoundedDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat {
        val roundedFormat = currencyFormats.roundedFormat
        val key = if (isSameAsCurrentLocale(locale)) currencyCode else ""

        var roundedDecimalFormat: DecimalFormat? = roundedFormat[key]
        if (roundedDecimalFormat == null) {
            roundedDecimalFormat = getDecimalFormat(currencyCode, RoundingMode.UP, locale, true, false)
            roundedFormat[key] = roundedDecimalFormat
        }

        return roundedDecimalFormat
    }

    /**
     * Whole units with half-up rounding, cached separately from the round-up variant.
     */
    override fun getRoundedHalfUpDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat {
        val roundedHalfUpFormat = currencyFormats.roundedHalfUpFormat
        val key = if (isSameAsCurrentLocale(locale)) currencyCode else ""

        var roundedHalfUpDecimalFormat: DecimalFormat? = roundedHalfUpFormat[key]
        if (roundedHalfUpDecimalFormat == null) {
            roundedHalfUpDecimalFormat = getDecimalFormat(currencyCode, RoundingMode.HALF_UP, locale, true, false)
            roundedHalfUpFormat[key] = roundedHalfUpDecimalFormat
        }

        return roundedHalfUpDecimalFormat
    }

}
