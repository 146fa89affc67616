/*
 * Part of the backend stand-in (see Backend.kt): guides/network/PoiApi: the places along a road trip's route. The
 * route is the path the app sends (GuideBooksApiArea's: the trip's places in order, joined by straight legs); a place
 * of the data set is along it when it lies within [NEAR_KM] of a leg, measured on a flat map around that leg. The data
 * set's hotels are stays (STAYS, as accommodations), its cities popular places (POPULAR, as cities). Each category
 * lists its places in the order the route passes them.
 */
package com.pelratra.android.backend

import kotlin.math.cos
import kotlin.math.sqrt

object PoiApiArea : Area {
    /** How far from a leg a place still counts as along the route. */
    private const val NEAR_KM = 25.0

    override fun register(routes: Routes) {
        routes.post("/i/api/guidebooks/v1/pois") { r ->
            val route = (Backend.gson.fromJson(r.body, List::class.java) ?: emptyList<Any>()).filterIsInstance<Map<*, *>>()
                .mapNotNull { p -> (p["lat"] as? Double)?.let { lat -> (p["lng"] as? Double)?.let { lng -> lat to lng } } }
            val stays = Backend.data.hotels.mapNotNull { h -> along(route, h.lat, h.lon)?.let { it to poi(h.name, h.id, "khotel", h.lat, h.lon, "ACCOMMODATION") } }
            val popular = Backend.data.cities.mapNotNull { c -> along(route, c.lat, c.lon)?.let { it to poi(c.name, c.id, "kcity", c.lat, c.lon, "CITY") } }
            val categories = mapOf("STAYS" to stays, "POPULAR" to popular)
                .filter { (_, places) -> places.isNotEmpty() }
                .mapValues { (_, places) -> places.sortedBy { it.first }.map { it.second } }
            mapOf("poiCategories" to categories)
        }
    }

    /** A place as RoadTripPoi reads it. */
    private fun poi(name: String, id: String, source: String, lat: Double, lon: Double, type: String) = mapOf("localizedName" to name,
        "placeId" to id, "placeSource" to source, "irisPoint" to mapOf("lat" to lat, "lng" to lon), "locationTypes" to listOf(type),
        "photos" to emptyList<Any>(), "clickoutUrl" to null)

    /**
     * Where the route passes the place at [lat], [lon] within [NEAR_KM] of a leg: the leg's index plus how far along that leg
     * (0 to 1) its nearest point lies; null when no leg comes that near. A route of one place is that place alone.
     */
    private fun along(route: List<Pair<Double, Double>>, lat: Double, lon: Double): Double? {
        val legs = if (route.size == 1) listOf(route[0] to route[0]) else route.zipWithNext()
        for ((i, leg) in legs.withIndex()) {
            val (from, to) = leg
            // km east and north of the leg's start, on a flat map at the leg's middle latitude
            val kmPerLon = 111.32 * cos(Math.toRadians((from.first + to.first) / 2))
            val dx = (to.second - from.second) * kmPerLon
            val dy = (to.first - from.first) * 110.57
            val px = (lon - from.second) * kmPerLon
            val py = (lat - from.first) * 110.57
            val t = if (dx == 0.0 && dy == 0.0) 0.0 else ((px * dx + py * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
            val ex = px - t * dx
            val ey = py - t * dy
            if (sqrt(ex * ex + ey * ey) <= NEAR_KM) return i + t
        }
        return null
    }
}
