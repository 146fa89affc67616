/*
 * Turns one FareFamilyFeature into ready-to-bind row values. All values are computed once in init:
 * the icon and tint ids (with -1 meaning none), the description, a one-character currency symbol,
 * and the currency visibility flags. The selected currency comes from ApplicationSettings, which
 * Koin injects.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.streamingsearch.model.flight.FareFamilyFeature
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FareFamilyFeatureRow(feature: FareFamilyFeature) : KoinComponent {

    private val applicationSettings: ApplicationSettings by inject()

    @DrawableRes
    val primaryIcon: Int?

    @DrawableRes
    val secondaryIcon: Int?
    val isSecondaryIconVisible: Boolean

    @ColorRes
    val secondaryIconTint: Int?
    val description: String
    val currencyText: String
    val isCurrencyVisible: Boolean
    val isPrimaryCurrencyVisible: Boolean

    init {
        // -1 marks an absent resource and becomes null, so callers can test for null instead of
        // the sentinel.
        primaryIcon = feature.primaryIconId.takeUnless { it == -1 }
        secondaryIcon = feature.secondaryIconId.takeUnless { it == -1 }
        isSecondaryIconVisible = secondaryIcon != null
        secondaryIconTint = feature.secondaryIconTintColor.takeUnless { it == -1 }
        description = feature.displayText

        val currencySymbol = CurrencyUtils.getSymbolAlone(applicationSettings.selectedCurrencyCode)
        // Only a single non-blank character is accepted: "€" is kept, while a multi-letter symbol
        // such as "kr" falls back to "$".
        currencyText = currencySymbol
                .takeIf { it.isNotBlank() && it.length == 1 }
                ?: "$"

        // A paid feature shows the currency next to the secondary icon when that icon exists.
        // Otherwise it shows the primary currency, but only when the feature has no fare
        // attribute.
        isCurrencyVisible = isSecondaryIconVisible && feature.isPaid
        isPrimaryCurrencyVisible = !isSecondaryIconVisible && feature.isPaid && !feature.hasFareAttribute()
    }
}
