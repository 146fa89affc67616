package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for property sub-types in the results; Gson sends this value as the string "v1".
 */
enum class PropertySubType {
    @SerializedName("v1")
    V1
}
