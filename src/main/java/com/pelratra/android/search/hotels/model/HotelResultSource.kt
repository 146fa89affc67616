package com.pelratra.android.search.hotels.model

/**
 * Indicates the origin of a result in a hotel search.
 */
enum class HotelResultSource {
    /**
     * Where a result came from: the user's own search, cross-sell, or a property-type carousel.
     */
    USER,
    CROSS_SELL,
    CAROUSEL_BY_PROPERTY_TYPE
}
