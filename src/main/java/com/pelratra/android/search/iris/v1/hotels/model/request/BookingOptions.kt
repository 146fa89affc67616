package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the booking options of each result; Gson sends this value as the string "v1".
 */
enum class BookingOptions {
    @SerializedName("v1")
    V1
}
