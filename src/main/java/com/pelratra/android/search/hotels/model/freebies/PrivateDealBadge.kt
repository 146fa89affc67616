/*
 * Stateless singleton badge, identified by the "privateUnlocked" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

object PrivateDealBadge : HotelBadge {
    const val API_KEY = "privateUnlocked"
}
