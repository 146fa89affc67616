package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * A member-only rate, titled by the response. A null title is allowed.
 */
data class MemberRateBadge(val title: String?) : HotelBadge
