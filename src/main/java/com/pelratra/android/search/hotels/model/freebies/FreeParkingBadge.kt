/*
 * Stateless singleton result marker, matched by the "freeparking" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultMarker

object FreeParkingBadge : HotelResultMarker {
    const val API_KEY = "freeparking"
}
