/*
 * Distance units, mapped from the JSON strings "km" and "mi".
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class DistanceUnit {

    @SerializedName("km")
    KILOMETERS,

    @SerializedName("mi")
    MILES,
}
