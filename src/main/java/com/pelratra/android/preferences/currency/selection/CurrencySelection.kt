/*
 * Contract for reading, defaulting and changing the selected currency code.
 */
package com.pelratra.android.preferences.currency.selection

interface CurrencySelection {

    var selectedCurrencyCode: String

    fun setDefaultSelectedCurrency()

    fun updateSelectedCurrency(currencyCodeToSelect: String)
}
