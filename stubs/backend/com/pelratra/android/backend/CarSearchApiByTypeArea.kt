/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/service/car/CarSearchApi's search by car type for the
 * front door's car types section (/api/search/V8/car/searchbytype): for the pick-up place and dates asked, each car
 * class that the data set's offices at the place's airports rent, with how many offers it has and the cheapest whole
 * rental (the office's daily rate times the rental days). A place with no office gives no class.
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.util.Currency
import java.util.Locale

object CarSearchApiByTypeArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/search/V8/car/searchbytype") { r ->
            val search = r.param("searchid")?.let { synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches[it] } } ?: start(r)
            if (search == null) Response(200, mapOf("searchid" to null, "searchComplete" to true, "error" to true))
            else answer(search)
        }
    }

    /** The airports of a place: an airport code, or the airports of a city (by id, or by the name the place starts with). */
    private fun airports(location: String?, cityId: String?): List<Airport> {
        val data = Backend.data
        location?.let { data.airport(it) }?.let { return listOf(it) }
        val city = cityId?.let { data.city(it) } ?: data.cities.firstOrNull { c -> location != null && location.startsWith(c.name, ignoreCase = true) }
        return city?.let { data.airportsOf(it.id) }.orEmpty()
    }

    private fun start(r: Request): CarSearch? {
        val pickupDate = r.param("pickup_date_canon")?.let { LocalDate.parse(it) } ?: return null
        val dropoffDate = r.param("dropoff_date_canon")?.let { LocalDate.parse(it) } ?: return null
        val pickupAirports = airports(r.param("originLocation"), r.param("originCtid"))
        val dropoffAirports = airports(r.param("destinationLocation"), r.param("destinationCtid")).ifEmpty { pickupAirports }
        val searches = CarSearchApiArea.searches
        return synchronized(searches) {
            CarSearch("car-${searches.size + 1}", pickupAirports, dropoffAirports,
                pickupDate.atTime(r.param("pickup_hour")?.toIntOrNull() ?: 12, 0), dropoffDate.atTime(r.param("dropoff_hour")?.toIntOrNull() ?: 12, 0),
                null, r.param("currency") ?: "USD", null).also { searches[it.id] = it }
        }
    }

    private fun answer(search: CarSearch): Map<String, Any?> {
        val offers = search.offers
        val symbol = Currency.getInstance(search.currency).getSymbol(Locale.US)
        val types = Backend.data.cars.classes.mapNotNull { c ->
            val ofClass = offers.filter { it.carClass.code == c.code }
            if (ofClass.isEmpty()) null
            else mapOf("filterCode" to c.code, "estimatedResultCount" to ofClass.size, "displayMinTotalPrice" to "$symbol${ofClass.minOf { it.total }}")
        }
        val city = search.pickupAirports.firstOrNull()?.city
        return mapOf(
            "searchid" to search.id, "searchComplete" to true, "firstPhaseComplete" to true, "sleep" to 200, "currency" to search.currency,
            "error" to false, "nights" to search.days,
            "vehicleTypeSearchResults" to mapOf("carouselTitle" to "Car rentals in ${city?.name.orEmpty()}", "results" to types),
        )
    }
}
