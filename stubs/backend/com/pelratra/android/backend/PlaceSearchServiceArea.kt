/*
 * Part of the backend stand-in (see Backend.kt): placesearch/PlaceSearchService: the place picker of a guide. The
 * places of a guide's city (sbli; else those within r metres of lat/lng) are the data set's hotels there and the city
 * itself; a place matches when a word of its name starts with the text typed. Details give the place's type (gbType,
 * a GuidePlaceType key), position and address.
 */
package com.pelratra.android.backend

object PlaceSearchServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mvg/marvelv3/auto") { r ->
            val q = r.param("q").orEmpty().trim()
            val city = r.param("sbli")?.let { id -> Backend.data.cities.firstOrNull { it.id == id } }
            val lat = r.param("lat")?.toDoubleOrNull()
            val lon = r.param("lng")?.toDoubleOrNull()
            val radius = r.param("r")?.toDoubleOrNull() ?: 5000.0
            fun near(placeLat: Double, placeLon: Double) = lat != null && lon != null && HotelSearchPollArea.km(lat, lon, placeLat, placeLon) * 1000 <= radius
            val hotels = Backend.data.hotels.filter { (if (city != null) it.cityId == city.id else near(it.lat, it.lon)) && matches(it.name, q) }
            val cities = Backend.data.cities.filter { (if (city != null) it.id == city.id else near(it.lat, it.lon)) && matches(it.name, q) }
            mapOf("predictions" to hotels.map { mapOf("id" to it.id, "description" to "${it.name}, ${it.city.name}, ${it.city.country}", "source" to "khotel", "types" to listOf("lodging")) } +
                cities.map { mapOf("id" to it.id, "description" to "${it.name}, ${it.country}", "source" to "kcity", "types" to listOf("locality")) })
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
