package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * Cash back offered on the booking. A null title is allowed.
 */
data class CashBackBadge(val title: String?) : HotelBadge
