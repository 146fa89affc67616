/*
 * Location given as a list of airport codes, always labelled with the fixed location type
 * "airports".
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

data class AirportsSearchLocation(

    @SerializedName("airports")
    val airportCodes: List<String>?

) : IrisLocation {
    @SerializedName("locationType")
    override val locationType: String = "airports"
}
