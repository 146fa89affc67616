package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * A preferred partner hotel. A null title is allowed.
 */
data class PreferredBadge(val title: String?) : HotelBadge
