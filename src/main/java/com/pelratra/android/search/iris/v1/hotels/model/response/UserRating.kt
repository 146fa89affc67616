/*
 * User rating for a result: verdict label, score, review count and review text.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class UserRating(
    @SerializedName("localizedLabel")
    var verdict: String? = "",
    @SerializedName("rating")
    var rating: Float = 0f,
    @SerializedName("reviewCount")
    var reviewCount: Int? = null,
    @SerializedName("localizedText")
    val reviewsText: String? = null,
) {
    /**
     * Returns verdict as is, including its empty default.
     */
    fun getReviewsSentiment(): String? = verdict

    override fun toString(): String =
        "IrisHotelSearchResponseUserRating(verdict=$verdict, rating=$rating, reviewCount=$reviewCount, " +
            "reviewsText=$reviewsText)"
}
