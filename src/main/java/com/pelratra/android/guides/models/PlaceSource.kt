package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * Where a place of a guide comes from. placeName is the source key the place selection sends.
 */
enum class PlaceSource(val placeName: String) {
    @SerializedName("kcity")
    CITY("kcity"),
    @SerializedName("khotel")
    KAYAK_HOTEL("khotel"),
    @SerializedName("google")
    GOOGLE("google")
}
