package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * A promoted (sponsored) hotel. A null title is allowed.
 */
data class PromotedBadge(val title: String?) : HotelBadge
