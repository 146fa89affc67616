/*
 * Stateless singleton result marker, matched by the "freebreakfast" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultMarker

object FreeBreakfastBadge : HotelResultMarker {
    const val API_KEY = "freebreakfast"
}
