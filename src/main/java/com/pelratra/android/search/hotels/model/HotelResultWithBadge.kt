package com.pelratra.android.search.hotels.model

/**
 * Implemented by items that represent individual hotel results that can have a [hotelResultBadgeViewModel].
 */
interface HotelResultWithBadge : HotelBadge {
    /**
     * Nullable, so callers must handle results that have no badge actions.
     */
    val hotelResultBadgeViewModel: HotelResultBadgeActions?
}
