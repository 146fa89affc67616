/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/NearbyAirportsApi: the airports of the data set near a
 * point, nearest first, within RADIUS_KM. Unless the call ignores metros, a city with several airports comes first as
 * its metro code (the city id's prefix, as SmartyArea names it).
 */
package com.pelratra.android.backend

object NearbyAirportsApiArea : Area {
    private const val RADIUS_KM = 300.0

    override fun register(routes: Routes) {
        routes.get("/a/api/airports/v2/airportsByGeoCode") { r ->
            val lat = r.param("lat")?.toDoubleOrNull() ?: return@get emptyList<Any>()
            val lon = r.param("lon")?.toDoubleOrNull() ?: return@get emptyList<Any>()
            val metros = r.param("ignoreMetros") != "true"
            val data = Backend.data
            val near = data.airports.map { it to HotelSearchPollArea.km(lat, lon, it.lat, it.lon) }.filter { it.second <= RADIUS_KM }
                .sortedBy { it.second }.map { it.first }
            near.flatMap { a ->
                val city = a.city
                val first = data.airportsOf(city.id).first { it in near }
                if (metros && a == first && data.airportsOf(city.id).size > 1) listOf(metro(city), airport(a)) else listOf(airport(a))
            }
        }
    }

    private fun entry(code: String, name: String?, city: City, lat: Double, lon: Double) = mapOf(
        "ap" to code, "apicode" to code, "airportname" to name, "cityDisplay" to "${city.name}, ${city.country}", "ctid" to city.id,
        "cityonly" to city.name, "timezone" to city.timeZone, "lat" to lat, "lng" to lon)

    private fun airport(a: Airport) = entry(a.code, a.name, a.city, a.lat, a.lon)

    private fun metro(c: City) = entry(c.id.substringBefore('-'), c.name, c, c.lat, c.lon)
}
