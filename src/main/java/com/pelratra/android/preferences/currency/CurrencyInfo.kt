package com.pelratra.android.preferences.currency

import android.content.Context

import java.io.Serializable

/**
 * Interface for a Currency.
 */
interface CurrencyInfo : Serializable {

    /**
     * Gets the currency code.
     *
     * @return the currency code
     */
    val code: String

    /**
     * Gets the currency symbol.
     *
     * @return the currency symbol
     */
    val symbol: String

    /**
     *
     * @return the currency symbol that works whether alone or preceded by a number
     */
    val symbolAlone: String

    /**
     * Gets whether this is a top currency.
     *
     * @return true if top currency
     */
    val isTop: Boolean

    /**
     * Gets whether we should force the display of the currency symbol in suffix.
     */
    val forceSymbolInSuffix: Boolean

    /**
     * Gets the currency name string resource id
     *
     * @return the currency name string resource id
     */
    val nameId: Int

    /**
     * Gets the currency name.
     *
     * @return the currency name
     */
    val displayName: String

    /**
     * Gets a subtitle.
     *
     * @return the currency subtitle
     */
    fun getSubtitle(context: Context): String

}
