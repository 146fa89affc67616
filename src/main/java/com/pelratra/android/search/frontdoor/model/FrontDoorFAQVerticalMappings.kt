/*
 * Groups the FAQ mappings for cars, hotels, flights and packages and turns them into one JSON
 * object whose keys equal the Gson names. Each present mapping is nested through its own toJson,
 * and a null one leaves its key out.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorFaqVerticalMappings(
        @SerializedName("cars") val carsMapping: FrontDoorFaqVerticalMapping? = null,
        @SerializedName("hotels") val hotelsMapping: FrontDoorFaqVerticalMapping? = null,
        @SerializedName("flights") val flightsMapping: FrontDoorFaqVerticalMapping? = null,
        @SerializedName("packages") val packagesMapping: FrontDoorFaqVerticalMapping? = null
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // When all four mappings are null, the result is an empty object {}.
        return JSONObject().apply {
            putOpt(PROP_CARS, carsMapping?.toJson())
            putOpt(PROP_HOTELS, hotelsMapping?.toJson())
            putOpt(PROP_FLIGHTS, flightsMapping?.toJson())
            putOpt(PROP_PACKAGES, packagesMapping?.toJson())
        }
    }

    companion object {

        private const val PROP_CARS = "cars"
        private const val PROP_HOTELS = "hotels"
        private const val PROP_FLIGHTS = "flights"
        private const val PROP_PACKAGES = "packages"
    }
}
