/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/service/car/CarSearchApi's search by car type for the
 * front door's car types section (/api/search/V8/car/searchbytype): for the pick-up place and dates asked, each car
 * class that the data set's offices at the place's airports rent, with how many offers it has and the cheapest whole
 * rental (the office's daily rate times the rental days). A place with no office gives no class.
 */
package com.pelratra.android.backend

object CarSearchApiByTypeArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/search/V8/car/searchbytype") { r ->
            val search = r.param("searchid")?.let { synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches[it] } } ?: CarSearchApiArea.start(r)
            if (search == null) Response(200, mapOf("searchid" to null, "searchComplete" to true, "error" to true))
            else answer(search)
        }
    }

    private fun answer(search: CarSearch): Map<String, Any?> {
        val offers = search.offers
        val symbol = CurrencyArea.symbol(search.currency)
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
