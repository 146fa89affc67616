/*
 * Builds the state for one hotel card from a stay result and its search request. The star rating
 * and the price info are built once, in construction order, and stay fixed for the item. Prices
 * are only generated when the request carries dates. Clicks on the card go through an open hook to
 * an optional callback, which receives the view, the result and the item's list position.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import android.app.Application
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.swoodoo.R
import java.util.Locale

/**
 * Wrapper class that keeps view models for hotels.
 */
abstract class HotelResultItem(
    val position: Int,
    app: Application,
    val result: StayResult,
    roomCount: Int,
    currencyCode: String?,
    starsProhibited: Boolean?,
    val request: HotelSearchRequest?,
    val searchId: String?,
    val sortingOption: String?,
    private val hotelSelectedCallback: ((View, StayResult, Int) -> Unit)?,
    var cardWidthPercent: Int,
    @DrawableRes val placeHolderResource: Int,
    tintStartsColor: Boolean = false,
    @ColorRes defaultPriceColor: Int = R.color.text_black
) : HotelListItem(app, result, request?.dates) {

    /**
     * This is null when the request or its dates are missing, and init then leaves both prices
     * null.
     */
    private val dayCount: Int? = request?.dates?.dayCount

    val hotelStarsViewModel: StarRating = StarRating(result.starCount, starsProhibited, tintStartsColor)

    val hotelPriceViewModel: PriceInfo
    /**
     * The listener is created once per item and calls hotelClicked, so a subclass that overrides
     * hotelClicked changes what the click does.
     */
    val onHotelClick = View.OnClickListener { view -> this.hotelClicked(view) }

    init {

        val price = if (dayCount != null) result.generatePrice(roomCount, dayCount) else null
        val strikeThroughPrice = if (dayCount != null) result.generateStrikeThroughPrice(roomCount, dayCount) else null
        val priceBadges = result.badges
        val priceHistoryHiLocal = result.priceHistoryHiLocal
        val hotelPhoneNumber = result.phoneNumber
        hotelPriceViewModel = PriceInfo(price, strikeThroughPrice, currencyCode, priceBadges,
            priceHistoryHiLocal, defaultPriceColor, hotelPhoneNumber)
    }

    fun getRoomsDetailsText(context: Context): String {
        val resources = context.resources

        // Without passenger data the label is empty, so the later formatting never sees null room
        // or adult counts.
        if (request?.ptc == null) return ""
        var roomQuantityText: String? = null
        if (request?.ptc != null) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, a roomCount of 2 picks the plural form filled with 2.
            roomQuantityText = resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS_LOWERCASE, request.ptc.roomCount, request.ptc.roomCount)
        }
        var guestQuantityText: String? = null
        if (request?.ptc != null) {
            guestQuantityText = resources.getQuantityString(R.plurals.PTC_ADULTS_LOWERCASE, request.ptc.adultCount, request.ptc.adultCount)
        }

        // Positional arguments keep the order rooms first, then adults, joined by a comma, in the
        // default locale.
        return String.format(Locale.getDefault(), "%1\$s, %2\$s", roomQuantityText, guestQuantityText)
    }

    /**
     * This does nothing when no callback was supplied.
     */
    protected open fun hotelClicked(view: View) {
        if (hotelSelectedCallback != null) {
            hotelSelectedCallback.invoke(view, result, position)
        }
    }
}
