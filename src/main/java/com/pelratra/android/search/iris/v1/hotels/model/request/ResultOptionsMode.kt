package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for extra data on rental properties; Gson sends this value as the string "v1".
 */
enum class ResultOptionsMode {
    @SerializedName("v1")
    V1
}
