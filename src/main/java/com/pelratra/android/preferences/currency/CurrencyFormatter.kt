/*
 * Contract for getting a DecimalFormat for a currency code and locale in four variants: exact,
 * exact showing the code, rounded, and rounded half up.
 */
package com.pelratra.android.preferences.currency

import java.text.DecimalFormat
import java.util.Locale

interface CurrencyFormatter {

    fun getExactDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat

    fun getExactDecimalFormatWithCurrencyCode(currencyCode: String, locale: Locale): DecimalFormat

    fun getRoundedDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat

    fun getRoundedHalfUpDecimalFormat(currencyCode: String, locale: Locale): DecimalFormat

}
