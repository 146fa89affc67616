/*
 * Stateless singleton badge, identified by the "splitBooking" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

object HackerStayBadge : HotelBadge {
    const val API_KEY = "splitBooking"
}
