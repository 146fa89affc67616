/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/PopularDestinationsService: the popular flight
 * destinations from an airport, computed from the timetable: each airport the data set flies to from there, with its
 * cheapest economy fare (in the user's currency) on the first day it flies two weeks from now or later, back a week later.
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.time.ZoneOffset

object PopularDestinationsServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/popularDestinations/v2/flight") { r ->
            val origin = r.param("originAirport").orEmpty()
            val currency = CurrencyArea.of(r)
            Backend.data.flights.filter { it.from.equals(origin, ignoreCase = true) }.groupBy { it.to }
                .map { (to, flights) -> to to flights.minByOrNull { it.fares.economy }!! }
                .sortedBy { it.second.fares.economy }
                .map { (to, flight) ->
                    val city = Backend.data.airport(to)!!.city
                    val departs = generateSequence(LocalDate.now().plusDays(14)) { it.plusDays(1) }.first { flight.fliesOn(it) }
                    mapOf("cityImageUrl" to "http://${r.headers["host"]}/images/cities/${city.id}.jpg", "cityName" to city.name,
                        "ctid" to city.id, "currency" to currency, "departureDate" to departs.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
                        "destinationAirport" to to, "price" to CurrencyArea.convert(flight.fares.economy, currency),
                        "returnDate" to departs.plusDays(7).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                }
        }
    }
}
