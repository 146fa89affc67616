/*
 * Stateless singleton result marker, matched by the "freecancellation" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultMarker

object FreeCancellationBadge : HotelResultMarker {
    const val API_KEY = "freecancellation"
}
