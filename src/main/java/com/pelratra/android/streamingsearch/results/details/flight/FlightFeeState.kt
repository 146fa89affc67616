/*
 * Models the baggage fee states a flight's details can show. Each state that carries data holds
 * optional fee text and an icon, which defaults to the checked-bag drawable. Only the for-a-fee
 * state works out a currency symbol, which it reads from the application settings obtained through
 * Koin.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.preferences.currency.KnownCurrency
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

internal sealed class FlightFeeState {

    object NoFeeInfo : FlightFeeState()

    data class NotAllowed(
        val feeText: String? = "",
        val largeIconResId: Int = R.drawable.ic_bag_checked
    ) : FlightFeeState()

    data class IncludedForAFee(
        val feeText: String? = "",
        val largeIconResId: Int = R.drawable.ic_bag_checked
    ) : FlightFeeState(), KoinComponent {

        /**
         * Fetched from Koin on first access only; NONE mode does no locking on that first access.
         */
        private val applicationSettings: ApplicationSettings by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApplicationSettings>() }

        val currencyText: String
            get() {
                // Use the selected currency's symbol only when it is a single non-blank character
                val selectedCurrencySymbol = CurrencyUtils.getSymbolAlone(applicationSettings.selectedCurrencyCode)
                    .takeIf {
                        it.isNotBlank() && it.length == 1
                    }

                // A blank symbol or one longer than one character, such as a three-letter code,
                // falls back to the default known currency's symbol.
                return selectedCurrencySymbol ?: KnownCurrency.getDefault().symbol
            }
    }

    data class Included(
        val feeText: String? = "",
        val largeIconResId: Int = R.drawable.ic_bag_checked
    ) : FlightFeeState()
}
