/*
 * Location sent as a coordinate: locationType "point" plus a "point" object whose lat and lng come
 * from the given LatLng.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.map.LatLng

internal class PointLocation(coordinates: LatLng) : LocationRequest("point") {
    @SerializedName("point")
    val point = IrisHotelSearchRequestPoint(coordinates.latitude, coordinates.longitude)
}
