/*
 * Lists two search page kinds, each with its API key; JSON "RESULTS" maps to RESULTS_PAGE.
 */
package com.pelratra.android.search.common.model

import com.google.gson.annotations.SerializedName

enum class SearchPageType(val apiKey: String) {
    @SerializedName("FRONT_DOOR") FRONT_DOOR("FRONT_DOOR"),
    @SerializedName("RESULTS") RESULTS_PAGE("RESULTS");
}
