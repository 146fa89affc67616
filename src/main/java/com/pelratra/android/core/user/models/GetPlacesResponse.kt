/*
 * Gson model wrapping the places read from the JSON preferences field, which may be null.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class GetPlacesResponse(
    @SerializedName("preferences")
    val places: List<Place>?,
)
