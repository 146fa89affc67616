/*
 * Derives the price display for a hotel card from its prices, currency code and badge list. init
 * scans the badges once into flags. Those flags drive the visibility getters and the price color,
 * with priority hacker stay, then private deal, then mobile rate, then the default. Prices are
 * formatted through PriceFormatter with half-up rounding. Without a positive price, the text falls
 * back to a "from" price-history string or an info or call label, and each formatting method
 * returns null when the currency code is null.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.hotels.model.HotelBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal

class PriceInfo(
    val price: BigDecimal?,
    private val strikeThroughPrice: BigDecimal?,
    private val currencyCode: String?,
    badges: List<HotelBadge>?,
    private val priceHistoryHiLocal: String?,
    private val defaultPriceColor: Int,
    private val phoneNumber: String?
) {

    /**
     * Fixed in init from the badge list and never changed afterwards.
     */
    private val isHackerStay: Boolean
    private val isPVUnlocked: Boolean
    private val isMobileRate: Boolean
    private val isFreeCancellation: Boolean
    private val freeCancellationTitle: Int

    val mobileTextVisibility: Boolean
        get() = isMobileRate

    val freeCancellationVisible: Boolean
        get() = isFreeCancellation

    val privateTextVisibility: Boolean
        get() = isPVUnlocked

    val hackerStayTextVisibility: Boolean
        get() = isHackerStay

    /**
     * A strike-through price of 120 against a price of 100 leaves 20, so savings show. Equal
     * prices, or a strike-through below the price, hide them.
     */
    val savingsVisibility: Boolean
        get() {
            val savingsAmount = strikeThroughPrice?.subtract(price)
            return savingsAmount != null && savingsAmount > BigDecimal.ZERO
        }

    val hasStrikeThroughPrice: Boolean
        get() = strikeThroughPrice != null && strikeThroughPrice > BigDecimal.ZERO

    init {
        var hackerStay = false
        var privateDeal = false
        var mobileRate = false
        var freeCancellation = false
        // A null or empty list leaves every flag false, and unrecognized badge types are ignored.
        // Free cancellation also needs the feature flag, and the last FreeCancellationBadge sets
        // its value.
        badges?.forEach { badge ->
            when (badge) {
                is HackerStayBadge -> hackerStay = true
                is PrivateDealBadge -> privateDeal = true
                is MobileRateBadge -> mobileRate = true
                is FreeCancellationBadge -> freeCancellation = KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Hfd_Free_Cancellation()
            }
        }
        this.isHackerStay = hackerStay
        this.isPVUnlocked = privateDeal
        this.isMobileRate = mobileRate
        this.isFreeCancellation = freeCancellation
        // The selected server decides between "flexible" and "free" cancellation wording.
        freeCancellationTitle = if (KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.isFlexibleCancellationLabelRequired) {
            R.string.FLEXIBLE_CANCELLATION_SENTENCE_CASE
        } else {
            R.string.FREE_CANCELLATION_SENTENCE_CASE
        }
    }

    private fun getCurrencyFormattedPrice(price: BigDecimal?, currencyCode: String): String? {
        return price?.let {
            KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRoundedHalfUp(it, currencyCode)
        }
    }

    /**
     * Non-numeric history text raises NumberFormatException, which yields null. Null history still
     * produces the "from" string, filled with the info or call label.
     */
    private fun getCurrencyFormattedPriceHistory(context: Context, priceHistoryHiLocal: String?, currencyCode: String): String? {
        return try {
            val price = priceHistoryHiLocal?.toBigDecimal()?.let { getCurrencyFormattedPrice(it, currencyCode) }
            context.getString(R.string.FRONT_DOOR_NEARBY_HOTELS_PRICE_FROM, price ?: getPriceFallback(context))
        } catch (e: NumberFormatException) {
            return null
        }
    }

    private fun getPriceFallback(context: Context): String {
        // The call label is used when a phone number is present, otherwise the info label.
        return context.getString(if (phoneNumber.isNullOrEmpty()) R.string.HOTEL_RESULTS_PRICE_INFO_LABEL else R.string.HOTEL_RESULTS_PRICE_CALL_LABEL)
    }

    /**
     * A null, zero or negative price takes the price-history path instead.
     */
    fun getFormattedPrice(context: Context): String? {
        return if (price != null && price > BigDecimal.ZERO) {
            currencyCode?.let { getCurrencyFormattedPrice(price, it) }
        } else {
            currencyCode?.let { getCurrencyFormattedPriceHistory(context, priceHistoryHiLocal, it) }
        }
    }

    /**
     * A strike-through of 150 with a price of 120 formats 30 in the item's currency.
     */
    fun getFormattedSavings(): String? {
        val savingsAmount = strikeThroughPrice?.subtract(price)
        return currencyCode?.let { getCurrencyFormattedPrice(savingsAmount, it) }
    }

    fun getFormattedStrikeThroughPrice(): String? {
        return currencyCode?.let { getCurrencyFormattedPrice(strikeThroughPrice, it) }
    }

    fun getFreeFlexibleCancellationTitle(context: Context): CharSequence {
        return context.getString(freeCancellationTitle)
    }

    @ColorInt
    fun getPriceColor(context: Context): Int {
        // A hacker stay that is also a mobile rate gets the hacker stay color, following the order
        // of these branches. defaultPriceColor is used as a color resource id.
        val colorResId = when {
            isHackerStay -> R.color.hackerStayColor
            isPVUnlocked -> R.color.privateDealsColor
            isMobileRate -> R.color.mobile_rate_text
            else -> defaultPriceColor
        }

        return ContextCompat.getColor(context, colorResId)
    }
}
