/*
 * Value badge with an optional title, matched by the "promoted" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

data class HotelResultBadgePromoted(val title: String?) : HotelBadge {
    companion object {
        const val API_KEY = "promoted"
    }
}
