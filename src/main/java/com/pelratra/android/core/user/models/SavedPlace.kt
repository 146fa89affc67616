/*
 * Gson model of a saved place; name and realDisplayName are var so they can change after parsing,
 * and the type comes from the yourPlaceType field.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

class SavedPlace(
    @SerializedName("name") var name: String,
    @SerializedName("userRequest") val userRequest: String,
    @SerializedName("realDisplayName") var realDisplayName: String,
    @SerializedName("cityId") val cityId: Int,
    @SerializedName("locationId") val locationId: String,
    @SerializedName("yourPlaceType") val placeType: PlaceType,
)
