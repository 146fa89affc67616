/*
 * Works out a flight's rating band and its duration and price gaps from the target, cheapest and
 * quickest results, and packages them as a FlightRatingInfoState.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

import kotlin.math.absoluteValue

class FlightRatingInteractor(
    private val targetResult: RateableFlightResult,
    private val cheapestResult: RateableFlightResult,
    private val quickestResult: RateableFlightResult
) {

    companion object {
        /**
         * Bands are closed ranges with gaps between them. Values such as 2.5 or 6.5 match no band
         * and fall to Unsure, as do values below 0 or above 10.
         */
        private const val SAD_MIN = 0f
        private const val SAD_MAX = 2f
        private const val UNSURE_MIN = 3f
        private const val UNSURE_MAX = 4f
        private const val HAPPY_MIN = 5f
        private const val HAPPY_MAX = 6f
        private const val JOYFUL_MIN = 7f
        private const val JOYFUL_MAX = 10f
    }

    private fun getRatingState(rating: Float): RatingState {
        return when (rating) {
            in (SAD_MIN..SAD_MAX) -> RatingState.Sad()
            in (UNSURE_MIN..UNSURE_MAX) -> RatingState.Unsure()
            in (HAPPY_MIN..HAPPY_MAX) -> RatingState.Happy()
            in (JOYFUL_MIN..JOYFUL_MAX) -> RatingState.Joyful()
            else -> RatingState.Unsure()
        }
    }

    fun getState(): FlightRatingInfoState {
        // The duration gap keeps its sign: 150 minus 120 gives 30. The price gap is absolute, so
        // 420 against 450 also gives 30.
        val durationDifferenceMinutes = targetResult.durationMinutes - quickestResult.durationMinutes
        val priceDifference = (targetResult.price - cheapestResult.price).absoluteValue
        return FlightRatingInfoState(
            targetResult.rating,
            getRatingState(targetResult.rating),
            targetResult.durationMinutes,
            durationDifferenceMinutes,
            targetResult.price,
            priceDifference
        )
    }
}
