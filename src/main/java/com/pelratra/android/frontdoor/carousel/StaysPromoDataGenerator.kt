/*
 * Contract for producing the dates and location used by stays promo searches; the location comes
 * asynchronously as a Maybe that is paired with a Boolean and may complete empty.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import io.reactivex.rxjava3.core.Maybe

interface StaysPromoDataGenerator {
    fun generateDatesForStaysPromos(hotelSearchLocation: HotelSearchLocationParams)
        : HotelSearchRequestDates

    fun generateLocationForStaysPromos(
        isExistingRequestForCurrentLocation: Boolean,
        existingRequestLocation: HotelSearchLocationParams?
    ): Maybe<Pair<HotelSearchLocationParams, Boolean>>
}
