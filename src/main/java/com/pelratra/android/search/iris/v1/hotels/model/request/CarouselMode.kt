package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * The property-type carousel search mode the request asks for; Gson sends "v1" or "v2".
 */
enum class CarouselMode {
    @SerializedName("v1")
    V1,
    @SerializedName("v2")
    V2
}
