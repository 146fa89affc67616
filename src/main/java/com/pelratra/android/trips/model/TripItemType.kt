/*
 * Lists the trip item kinds, each mapped by Gson to a lowercase JSON value.
 */
package com.pelratra.android.trips.model

import com.google.gson.annotations.SerializedName

enum class TripItemType {

    @SerializedName("flight")
    FLIGHT,

    @SerializedName("hotel")
    HOTEL,

    @SerializedName("car")
    CAR

}
