package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the smart ad prices in the response; Gson sends this value as the string "v1".
 */
enum class SmartAdData {
    @SerializedName("v1")
    V1
}
