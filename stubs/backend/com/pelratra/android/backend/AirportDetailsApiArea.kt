/*
 * Part of the backend stand-in (see Backend.kt): details/api/AirportDetailsApi: an airport of the data set by its code,
 * with its city (as the deep links' search requests name their airports). An unknown code gets an answer without one.
 */
package com.pelratra.android.backend

object AirportDetailsApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/airports/v2/airportData") { r ->
            val a = Backend.data.airport(r.param("apcode").orEmpty()) ?: return@get emptyMap<String, Any>()
            mapOf("airport_code" to a.code, "city_name" to a.city.name, "city_display" to "${a.city.name}, ${a.city.country}",
                "lat" to a.lat, "lon" to a.lon, "ctid" to a.city.id)
        }
    }
}
