/*
 * Stateless singleton badge, identified by the "privateLocked" API key string.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

object PrivateLockedBadge : HotelBadge {
    const val API_KEY = "privateLocked"
}
