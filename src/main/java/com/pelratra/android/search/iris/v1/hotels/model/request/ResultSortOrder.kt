package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * How the booking options of a result are sorted; Gson sends "recommended".
 */
enum class ResultSortOrder {
    @SerializedName("recommended")
    RECOMMENDED
}
