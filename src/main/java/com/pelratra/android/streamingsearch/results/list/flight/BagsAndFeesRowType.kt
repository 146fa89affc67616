/*
 * Lists the four states a bag row can be in. Included carries a bag count, and IncludedForAFee
 * carries fee text and a currency symbol read from settings obtained through Koin.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.preferences.currency.CurrencyUtils

sealed class BagsAndFeesRowType {
    object Excluded : BagsAndFeesRowType()
    object Unavailable : BagsAndFeesRowType()
    data class Included(val bagCount: Int = 0) : BagsAndFeesRowType()
    data class IncludedForAFee(val feeText: String = "") : BagsAndFeesRowType(), org.koin.core.component.KoinComponent {
        private val applicationSettings: ApplicationSettings by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApplicationSettings>() }
        val currencyText: String
            get() = CurrencyUtils.getSymbolAlone(applicationSettings.selectedCurrencyCode).takeIf { it.isNotBlank() && it.length == 1 } ?: DEFAULT_CURRENCY_SYMBOL

        companion object {
            private const val DEFAULT_CURRENCY_SYMBOL = "$"
        }
    }
}
