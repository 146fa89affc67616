/*
 * Part of the backend stand-in (see Backend.kt): placesearch/PlaceSearchService: the place pickers of a guide and of a
 * trip's note. The places are the data set's hotels and cities; a place matches when a word of its name starts with
 * the text typed. The city the app names (sbli), else its position (lat/lng), only biases the search: every matching
 * place of the data set is answered, nearest to it first. Details give the place's type (gbType, a GuidePlaceType
 * key), position and address.
 */
package com.pelratra.android.backend

object PlaceSearchServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mvg/marvelv3/auto") { r ->
            val q = r.param("q").orEmpty().trim()
            val city = r.param("sbli")?.let { id -> Backend.data.cities.firstOrNull { it.id == id } }
            val lat = city?.lat ?: r.param("lat")?.toDoubleOrNull()
            val lon = city?.lon ?: r.param("lng")?.toDoubleOrNull()
            fun km(placeLat: Double, placeLon: Double) = if (lat != null && lon != null) HotelSearchPollArea.km(lat, lon, placeLat, placeLon) else 0.0
            val hotels = Backend.data.hotels.filter { matches(it.name, q) }.map { km(it.lat, it.lon) to
                mapOf("id" to it.id, "description" to "${it.name}, ${it.city.name}, ${it.city.country}", "source" to "khotel", "types" to listOf("lodging")) }
            val cities = Backend.data.cities.filter { matches(it.name, q) }.map { km(it.lat, it.lon) to
                mapOf("id" to it.id, "description" to "${it.name}, ${it.country}", "source" to "kcity", "types" to listOf("locality")) }
            mapOf("predictions" to (hotels + cities).sortedBy { it.first }.map { it.second })
        }
        routes.get("/mvg/marvelv3/details") { r ->
            place(r.param("id").orEmpty(), r.param("src").orEmpty()) ?: SessionArea.error(404, "PLACE_NOT_FOUND", "Place not found")
        }
    }

    /** The place [id] of [source] as PlaceSearch.Details reads it, or null. */
    fun place(id: String, source: String): Map<String, Any?>? {
        if (source == "khotel") {
            val h = Backend.data.hotels.firstOrNull { it.id == id } ?: return null
            return mapOf("id" to h.id, "name" to h.name, "gbType" to "ACCOMMODATION", "source" to source, "location" to mapOf("lat" to h.lat, "lon" to h.lon),
                "types" to listOf("lodging"), "photos" to emptyList<Any>(), "address" to "${h.city.name}, ${h.city.country}")
        }
        val c = Backend.data.cities.firstOrNull { it.id == id } ?: return null
        return mapOf("id" to c.id, "name" to c.name, "gbType" to "CITY", "source" to source, "location" to mapOf("lat" to c.lat, "lon" to c.lon),
            "types" to listOf("locality"), "photos" to emptyList<Any>(), "address" to "${c.name}, ${c.country}")
    }

    private fun matches(name: String, q: String) = q.isNotEmpty() && name.split(' ', '-', ',', '.').any { it.startsWith(q, true) }
}
