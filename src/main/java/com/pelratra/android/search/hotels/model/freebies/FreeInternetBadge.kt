/*
 * Stateless singleton result marker, matched by the "freeinternet" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultMarker

object FreeInternetBadge : HotelResultMarker {
    const val API_KEY = "freeinternet"
}
