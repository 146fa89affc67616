/*
 * Gson-mapped location carrying an airport code, always typed "nearbyAirports".
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

data class NearbyAirportsSearchLocation(@SerializedName("airport") val airportCode: String?) : IrisLocation {

    @SerializedName("locationType")
    override val locationType: String = "nearbyAirports"
}
