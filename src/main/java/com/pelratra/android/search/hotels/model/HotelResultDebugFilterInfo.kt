package com.pelratra.android.search.hotels.model

/**
 * Data class to hold how a result was affected by the hotel filters, to be shown in the filter debug view.
 */
data class HotelResultDebugFilterInfo(
    val isHackerStay: Boolean = false,
    val isMobileRate: Boolean = false,
    val isPrivateRate: Boolean = false,
    val isUnderPriced: Boolean = false,
    val isMemberRate: Boolean = false
)
