package com.pelratra.android.search.hotels.model

import android.content.Context
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.filters.model.FilterPriceMode
import com.pelratra.android.serverproperties.ServerHotelPriceMode
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * How hotel prices are shown: per night without taxes and fees, per night with them, or for the
 * whole stay with them. A provider's base price is per room and night; its total price is for the
 * whole stay including taxes and fees.
 */
enum class HotelPriceOption(
    val filterPriceMode: FilterPriceMode,
    private val subtitleResId: Int,
    private val displayNameResId: Int
) {
    NIGHTLY_BASE(FilterPriceMode.DAILY_BASE, R.string.HOTEL_PRICE_OPTION_NIGHTLY_BASE_SUBTITLE, R.string.HOTEL_PRICE_OPTION_NIGHTLY_BASE),
    NIGHTLY_TAXES(FilterPriceMode.DAILY_TAXES, R.string.HOTEL_PRICE_OPTION_NIGHTLY_TAXES_SUBTITLE, R.string.HOTEL_PRICE_OPTION_NIGHTLY_TAXES),
    TOTAL_TAXES(FilterPriceMode.TOTAL_TAXES, R.string.HOTEL_PRICE_OPTION_TOTAL_TAXES_SUBTITLE, R.string.HOTEL_PRICE_OPTION_TOTAL_TAXES);

    /**
     * The key the server's price modes and the sort criteria name this option by.
     */
    val sortPriceModeKey: String
        get() = filterPriceMode.apiKey

    fun getPriceSubtitle(context: Context): String = context.getString(subtitleResId)

    /**
     * The price this option shows for a base price (per room and night) and a total price (whole
     * stay). Null when the needed price is missing.
     */
    fun getDisplayPrice(basePrice: BigDecimal?, totalPrice: BigDecimal?, roomCount: Int, dayCount: Int): BigDecimal? {
        return when (this) {
            NIGHTLY_BASE -> basePrice
            TOTAL_TAXES -> totalPrice
            NIGHTLY_TAXES -> {
                val units = roomCount * dayCount
                if (totalPrice == null || units <= 0) totalPrice else totalPrice.divide(BigDecimal(units), 2, RoundingMode.HALF_UP)
            }
        }
    }

    /**
     * A missing or zero price is an info price: "call for price" when the provider can be phoned,
     * otherwise null. A secret deal shows no amount.
     */
    @JvmOverloads
    fun getRoundedDisplayPrice(
        context: Context,
        price: BigDecimal?,
        currencyCode: String?,
        hasPhoneNumber: Boolean = false,
        isSecretDeal: Boolean = false
    ): String? {
        if (PriceUtils.isInfoPrice(price) || currencyCode.isNullOrEmpty()) {
            return if (hasPhoneNumber) context.getString(R.string.HOTEL_RESULTS_PRICE_CALL_LABEL) else null
        }
        if (isSecretDeal) {
            return null
        }
        return KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRounded(price!!, currencyCode)
    }

    /**
     * Null for a missing or zero price, so no strike-through is shown.
     */
    fun getStrikeThroughDisplayPrice(price: BigDecimal?, currencyCode: String?): String? {
        if (PriceUtils.isInfoPrice(price) || currencyCode.isNullOrEmpty()) {
            return null
        }
        return KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRounded(price!!, currencyCode)
    }

    fun isInfoPrice(result: StayResult): Boolean = PriceUtils.isInfoPrice(result.totalPrice)

    /**
     * The cash-back price in this option's terms, as the server localized it.
     */
    fun getCashBackPriceTreatment(cashBack: HotelProviderCashBack?): String? {
        return when (this) {
            NIGHTLY_BASE -> cashBack?.localizedBasePrice
            NIGHTLY_TAXES -> cashBack?.localizedPrice
            TOTAL_TAXES -> cashBack?.localizedFullPrice
        }
    }

    companion object {

        @JvmStatic
        fun fromServerHotelPriceModeKey(modeKey: String): HotelPriceOption? =
            values().firstOrNull { it.sortPriceModeKey == modeKey }

        /**
         * The price modes offered when the server names none: the base price only where it may be
         * shown, the default option marked as default.
         */
        @JvmStatic
        fun generateEmulatedPriceModesList(
            context: Context,
            canShowBaseHotelPrices: Boolean,
            defaultOption: HotelPriceOption
        ): List<ServerHotelPriceMode> {
            return values()
                .filter { canShowBaseHotelPrices || it != NIGHTLY_BASE }
                .map { ServerHotelPriceMode(context.getString(it.displayNameResId), it == defaultOption, it.sortPriceModeKey) }
        }
    }
}
