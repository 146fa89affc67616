package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the freebies of each result; Gson sends this value as the string "v1".
 */
enum class ResultOptionsBundle {
    @SerializedName("v1")
    V1
}
