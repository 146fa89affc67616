/*
 * The shared shape of a stays search request: dates, location, party, optional deep-link strings,
 * target and page type, all parcelable.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcelable
import pagetype.PageType

interface StaysSearchRequest : Parcelable {

    val dates: HotelSearchRequestDates

    val location: StaysSearchRequestLocation

    val ptc: HotelSearchRequestPTC

    val deepLinkFilterState: String?

    val crossSellId: String?

    val pinnedResultId: String?

    val target: SearchTarget

    val pageType: PageType
}
