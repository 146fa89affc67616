package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.search.hotels.model.HotelReviewSummary
import com.pelratra.android.search.iris.v1.hotels.model.response.UserRating

/**
 * Wraps a [UserRating] to expose it as a [HotelReviewSummary].
 */
internal data class IrisHotelResultRatingData(private val irisRating: UserRating) : HotelReviewSummary {

    /**
     * Each getter returns the wrapped rating's value unchanged, so nulls from the response pass
     * straight through.
     */
    override fun getEvaluation(): String? {
        return irisRating.verdict
    }

    override fun getRating(): Double {
        return irisRating.rating
    }

    override fun getReviewCount(): Int? {
        return irisRating.reviewCount
    }

    override fun getReviewsSentiment(): String? {
        return irisRating.reviewsSentiment
    }

    override fun getReviewsText(): String? {
        return irisRating.reviewsText
    }

}
