package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * Used to share [LatLng] over the interwebs
 */
internal data class IrisHotelSearchRequestPoint(
    @SerializedName("lat")
    val latitude: Double = 0.0,

    @SerializedName("lng")
    val longitude: Double = 0.0
)
