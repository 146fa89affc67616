/*
 * Formats prices for a currency code using formats fetched from an injected currency formatter,
 * always with the current default locale. Each public method picks a format (exact, exact with
 * currency code, rounded or rounded half up), formats the amount, and passes the string through
 * getPriceFormatted, which wraps it only in right-to-left layouts. The three collaborators are
 * resolved lazily from Koin on first use, so their definitions must be registered before any
 * method is called.
 */
package com.pelratra.android.preferences.currency

import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.core.util.LocalizedStrings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.math.BigDecimal
import java.util.Locale

object ArBaggagePresenter : PriceFormatter, KoinComponent {

    private val currencyFormatter: CurrencyFormatter by inject()
    private val i18NUtils: LocalizedStrings by inject()
    private val configurationSettings: RtlSupport by inject()

    // In RTL layouts the price is wrapped as bidirectional text
    private fun getPriceFormatted(price: String): String = when {
        // In RTL the when yields null, so the elvis falls through to the bidirectional wrapper; if
        // that wrapper also returns null, the caller gets an empty string instead of the raw
        // price.
        !isRtl -> price
        else -> null
    } ?: i18NUtils.getBidirectionalText(price) ?: ""

    /**
     * Read on every call rather than cached, so a direction change applies to the next formatted
     * price.
     */
    private val isRtl: Boolean
        private get() = configurationSettings.isRTL()

    override fun formatPriceExactCurrencyCode(
        totalPrice: BigDecimal,
        currencyCode: String
    ): String {
        return getPriceFormatted(
            currencyFormatter.getExactDecimalFormatWithCurrencyCode(
                currencyCode,
                Locale.getDefault()
            ).format(totalPrice)
        )
    }

    /**
     * Gives the most decimals the exact format prints for this currency in the default locale.
     */
    override fun getExactFractionalDigits(currencyCode: String): Int {
        return currencyFormatter.getExactDecimalFormat(
            currencyCode,
            Locale.getDefault()
        ).maximumFractionDigits
    }

    /**
     * Int amounts are widened to Long before formatting, as in the other Int overloads.
     */
    override fun formatPriceExact(totalPrice: Int, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getExactDecimalFormat(currencyCode, Locale.getDefault())
                .format(totalPrice.toLong())
        )
    }

    override fun formatPriceRounded(totalPrice: Int, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getRoundedDecimalFormat(
                currencyCode,
                Locale.getDefault()
            )
                .format(totalPrice.toLong())
        )
    }

    override fun formatPriceRoundedHalfUp(price: Int, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getRoundedHalfUpDecimalFormat(currencyCode, Locale.getDefault())
                .format(price.toLong())
        )
    }

    override fun formatPriceExact(totalPrice: BigDecimal, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getExactDecimalFormat(currencyCode, Locale.getDefault()).format(totalPrice)
        )
    }


    override fun formatPriceRounded(totalPrice: BigDecimal, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getRoundedDecimalFormat(currencyCode, Locale.getDefault())
                .format(totalPrice)
        )
    }

    override fun formatPriceRoundedHalfUp(price: BigDecimal, currencyCode: String): String {
        return getPriceFormatted(
            currencyFormatter.getRoundedHalfUpDecimalFormat(currencyCode, Locale.getDefault())
                .format(price)
        )
    }
}
