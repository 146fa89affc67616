/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/NearbyCitiesApi: the cities of the data set near a point,
 * nearest first, within RADIUS_KM.
 */
package com.pelratra.android.backend

object NearbyCitiesApiArea : Area {
    private const val RADIUS_KM = 150.0

    override fun register(routes: Routes) {
        routes.get("/h/mobileapis/misc/citiesByGeoCode") { r ->
            val lat = r.param("lat")?.toDoubleOrNull() ?: return@get emptyList<Any>()
            val lon = r.param("lon")?.toDoubleOrNull() ?: return@get emptyList<Any>()
            Backend.data.cities.map { it to HotelSearchPollArea.km(lat, lon, it.lat, it.lon) }.filter { it.second <= RADIUS_KM }
                .sortedBy { it.second }.map { (c, _) ->
                    mapOf("displayname" to "${c.name}, ${c.region}, ${c.country}", "searchFormPrimary" to c.name,
                        "searchFormSecondary" to "${c.region}, ${c.country}", "cityonly" to c.name, "ctid" to c.id, "lat" to c.lat, "lng" to c.lon)
                }
        }
    }
}
