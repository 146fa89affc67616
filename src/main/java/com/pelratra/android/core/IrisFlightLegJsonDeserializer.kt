/*
 * Builds a flight search leg from JSON, reading the localized names, flex mode and date directly
 * and turning origin and destination into concrete location classes. The locationType field inside
 * each location object picks the class, and a plain Gson instance fills it in. A location with an
 * unknown or absent type becomes null instead of failing the whole leg.
 */
package com.pelratra.android.core

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.iris.AirportsSearchLocation
import com.pelratra.android.core.iris.IrisLocation
import com.pelratra.android.core.iris.NearbyAirportsSearchLocation
import com.pelratra.android.core.iris.RegionSearchLocation
import com.pelratra.android.frontdoor.network.request.SearchFormFlights
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class IrisFlightLegJsonDeserializer : JsonDeserializer<SearchFormFlights.Leg> {

    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val gson = Gson()

    private fun getFlightLocation(locationElement: JsonElement?): IrisLocation? {
        val locationType = locationElement?.asJsonObject?.get("locationType")?.asString
        // Only "region", "airports" and "nearbyAirports" are recognised; any other value, or a
        // location key missing from the leg, gives null.
        return when (locationType) {
            "region" -> gson.fromJson(locationElement, RegionSearchLocation::class.java)
            "airports" -> gson.fromJson(locationElement, AirportsSearchLocation::class.java)
            "nearbyAirports" -> gson.fromJson(
                locationElement,
                NearbyAirportsSearchLocation::class.java
            )

            else -> null
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SearchFormFlights.Leg {
        val jsonObject = json.asJsonObject
        val origin = jsonObject.get("origin")
        val destination = jsonObject.get("destination")
        val localizedOriginName = jsonObject.get("localizedOriginName")?.asString
        val localizedDestinationName = jsonObject.get("localizedDestinationName")?.asString
        val flex = jsonObject.get("flex")?.asString
        // A date that does not match yyyy-MM-dd throws DateTimeParseException out of deserialize,
        // while a missing date leaves departureDate null.
        val date = jsonObject.get("date")?.asString?.let { LocalDate.parse(it, dateFormatter) }

        return SearchFormFlights.Leg(
            origin = getFlightLocation(origin),
            destination = getFlightLocation(destination),
            localizedOriginName = localizedOriginName,
            localizedDestinationName = localizedDestinationName,
            flexMode = flex,
            departureDate = date
        )
    }
}
