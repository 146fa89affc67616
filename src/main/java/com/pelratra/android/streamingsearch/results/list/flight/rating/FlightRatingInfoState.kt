/*
 * Carries the target's rating, rating band, duration, price and their gaps to the best results.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

data class FlightRatingInfoState(
    val rating: Float,
    val ratingState: RatingState,
    val durationMinutes: Int,
    val durationDifferenceMinutes: Int,
    val price: Int,
    val priceDifference: Int
)
