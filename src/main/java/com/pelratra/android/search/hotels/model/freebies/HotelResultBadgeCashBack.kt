/*
 * Value badge with an optional title, matched by the "cashBack" API key; equality compares only
 * the title.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

data class HotelResultBadgeCashBack(val title: String?) : HotelBadge {
    companion object {
        const val API_KEY = "cashBack"
    }
}
