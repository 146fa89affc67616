/*
 * Declares the parcelable inputs of a hotel search: page type, result source, dates, location,
 * guest mix, two booking-option flags, and an optional pinned result and deep-link filter state.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcelable
import com.pelratra.android.search.common.model.SearchPageType

interface HotelSearchRequest : Parcelable {
    val pageType: SearchPageType
    val target: HotelResultSource
    val dates: HotelSearchRequestDates
    val location: HotelSearchLocationParams
    val ptc: HotelSearchRequestPTC
    val requestPrivateLockedBookingOption: Boolean
    val promoteFreeCancellation: Boolean
    val pinnedResultId: String?
    val deepLinkFilterState: String?
}
