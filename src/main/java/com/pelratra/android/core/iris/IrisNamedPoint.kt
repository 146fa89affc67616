/*
 * An optionally named coordinate pair; lat and lng default to 0.0 when not given.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

data class IrisNamedPoint(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
)
