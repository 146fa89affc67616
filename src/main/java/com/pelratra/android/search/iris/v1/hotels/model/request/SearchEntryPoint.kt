/*
 * Search entry points, which Gson writes as "frontDoor" or "results"; RESULTS_PAGE becomes
 * "results".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

enum class SearchEntryPoint {

    @SerializedName("frontDoor")
    FRONT_DOOR,

    @SerializedName("results")
    RESULTS_PAGE,

}
