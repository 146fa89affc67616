/*
 * Summarizes reviews as a numeric rating, evaluation and sentiment text, with an optional review
 * count.
 */
package com.pelratra.android.search.hotels.model

interface HotelReviewSummary {
    val rating: Double

    val evaluation: String

    val reviewCount: Int?

    val reviewsText: String

    val reviewsSentiment: String
}
