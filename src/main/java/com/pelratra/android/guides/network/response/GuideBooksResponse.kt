/*
 * Carries the three guide lists of a guide-books response, created, saved and recently viewed,
 * each of which may be absent.
 */
package com.pelratra.android.guides.network.response

import com.google.gson.annotations.SerializedName
import com.pelratra.android.guides.models.Guide

/**
 * The recently viewed list is read from the JSON key recentlyViewedGuideBooks, not from its
 * property name.
 */
data class GuideBooksResponse(
        @SerializedName("createdGuideBooks")
        val createdGuideBooks: List<Guide>? = null,
        @SerializedName("savedGuideBooks")
        val savedGuideBooks: List<Guide>? = null,
        @SerializedName("recentlyViewedGuideBooks")
        val recentlyViewedGuides: List<Guide>? = null
) {

    // returns true when none of the lists has entries
    fun isEmpty(): Boolean = createdGuideBooks.isNullOrEmpty() && savedGuideBooks.isNullOrEmpty() &&
            recentlyViewedGuides.isNullOrEmpty()
}
