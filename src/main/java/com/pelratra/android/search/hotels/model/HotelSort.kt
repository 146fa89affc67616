package com.pelratra.android.search.hotels.model

/**
 * The orders the hotel results can be shown in. The sort map key names the order in the poll
 * response's sort map; the labels and event values are what the sort change is tracked with.
 */
enum class HotelSort(
    val sortMapKey: String,
    val trackingLabel: String,
    val vestigoEventObject: String,
    val vestigoEventValue: String?
) {
    FEATURED("rank", "featured", "recommended", null),
    CHEAPEST("price", "price-cheapest", "price", "asc"),
    CLOSEST("distance", "distance-closest", "distance", "asc"),
    REVIEWS("userRating", "reviews-best", "userrating", "desc"),
    STARS("stars", "stars-most", "stars", "desc"),
    DEALS("deals", "deals-best", "deals", "desc"),
    POINTS("points", "points-most", "points", "desc")
}
