package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.search.hotels.model.HotelReviewSummary
import com.pelratra.android.search.iris.v1.hotels.model.response.UserRating

/**
 * Wraps a [UserRating] to expose it as a [HotelReviewSummary].
 */
internal data class IrisHotelResultRatingData(private val irisRating: UserRating) : HotelReviewSummary {

    /**
     * Each value is read from the wrapped rating; missing texts from the response read as empty.
     */
    override val evaluation: String
        get() = irisRating.verdict.orEmpty()

    override val rating: Double
        get() = irisRating.rating.toDouble()

    override val reviewCount: Int?
        get() = irisRating.reviewCount

    override val reviewsSentiment: String
        get() = irisRating.getReviewsSentiment().orEmpty()

    override val reviewsText: String
        get() = irisRating.reviewsText.orEmpty()

}
