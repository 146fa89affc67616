/*
 * Stateless singleton badge that, unlike the marker objects, declares no API key constant.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

object GeniusRateBadge : HotelBadge
