package com.pelratra.android.preferences.currency

import com.pelratra.android.core.settings.ApplicationSettings
import org.koin.java.KoinJavaComponent.get
import java.math.BigDecimal

/**
 * Contract for a utility class that formats prices
 */
interface PriceFormatter {

    /**
     * Formats the given value, rounded, in the selected currency.
     *
     * @param totalPrice the price to format.
     * @return the formatted price.
     */
    fun formatPriceRounded(totalPrice: BigDecimal): String {
        // The currency is looked up through Koin on every call rather than stored, so a new
        // selection applies to the next format; get throws if ApplicationSettings is not
        // registered.
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        // Implementations only have to supply the explicit-code overloads; these defaults forward
        // to them.
        return formatPriceRounded(totalPrice, currencyCode)
    }

    /**
     * Formats the given amount exactly, in the selected currency.
     *
     * @param totalPrice the price to format.
     * @return a string containing the formatted amount.
     */
    fun formatPriceExact(totalPrice: BigDecimal): String {
        // Same per-call lookup as the rounded variant, forwarded to the exact two-argument
        // formatter.
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        return formatPriceExact(totalPrice, currencyCode)
    }

    /**
     * Formats the given value, rounded half up, in the selected currency.
     *
     * @param price the price to format.
     * @return the formatted price.
     */
    fun formatPriceRoundedHalfUp(price: BigDecimal): String {
        // Kept separate from formatPriceRounded so callers can ask for half-up rounding
        // explicitly.
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        return formatPriceRoundedHalfUp(price, currencyCode)
    }

    /**
     * Formats the given value, rounded, in the selected currency.
     * @param totalPrice the amount to format.
     * @return a string containing the formatted amount.
     */
    fun formatPriceRounded(totalPrice: Int): String {
        // The Int overloads mirror the BigDecimal ones and resolve the currency the same way.
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        return formatPriceRounded(totalPrice, currencyCode)
    }

    /**
     * Formats the given amount exactly, in the selected currency.
     * @param totalPrice the amount to format.
     * @return a string containing the formatted amount.
     */
    fun formatPriceExact(totalPrice: Int): String {
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        return formatPriceExact(totalPrice, currencyCode)
    }

    /**
     * Formats the given value, rounded half up, in the selected currency.
     * @param price the price to format.
     * @return the formatted price.
     */
    fun formatPriceRoundedHalfUp(price: Int): String {
        // Forwards to the Int half-up variant with the currently selected code.
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        return formatPriceRoundedHalfUp(price, currencyCode)
    }

    /**
     * Formats the given amount exactly.
     * @param totalPrice the amount to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return a string containing the formatted amount.
     */
    fun formatPriceExact(totalPrice: BigDecimal, currencyCode: String): String

    /**
     * Formats the given value, rounded.
     * @param totalPrice the price to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return the formatted price.
     */
    fun formatPriceRounded(totalPrice: BigDecimal, currencyCode: String): String

    /**
     * Formats the given value, rounded half up.
     * @param price the price to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return the formatted price.
     */
    fun formatPriceRoundedHalfUp(price: BigDecimal, currencyCode: String): String

    /**
     * Formats the given amount exactly.
     * @param totalPrice the amount to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return a string containing the formatted amount.
     */
    fun formatPriceExactCurrencyCode(totalPrice: BigDecimal, currencyCode: String): String

    /**
     * Returns the number of exact digits for a formatted price.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return the number of digits as int.
     */
    fun getExactFractionalDigits(currencyCode: String): Int

    /**
     * Formats the given amount exactly.
     * @param totalPrice the amount to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return a string containing the formatted amount.
     */
    fun formatPriceExact(totalPrice: Int, currencyCode: String): String

    /**
     * Formats the given value, rounded.
     * @param totalPrice the price to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return the formatted price.
     */
    fun formatPriceRounded(totalPrice: Int, currencyCode: String): String

    /**
     * Formats the given value, rounded half up.
     * @param price the price to format.
     * @param currencyCode the explicit currency code to use in formatting.
     * @return the formatted price.
     */
    fun formatPriceRoundedHalfUp(price: Int, currencyCode: String): String
}
