/*
 * Part of the backend stand-in (see Backend.kt): flightdeals/FlightDealsApi: the front door's flight deals from an
 * origin airport: per destination of the timetable from there, a week's round trip on the cheapest flight's first day
 * two weeks out or later, at twice its economy fare, against the average of the route's flights, in the user's currency;
 * cheapest first, at most maxDeals. Its link is the flight search of the deal.
 */
package com.pelratra.android.backend

import java.time.LocalDate

object FlightDealsApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/i/api/seo/v1/flights/deals") { r ->
            val data = Backend.data
            val origin = data.airport(r.param("origin").orEmpty())
            val max = r.param("maxDeals")?.toIntOrNull() ?: 8
            val currency = CurrencyArea.of(r)
            val deals = if (origin == null) emptyList() else data.flights.filter { it.from == origin.code }.groupBy { it.to }
                .mapNotNull { (to, flights) ->
                    val dest = data.airport(to) ?: return@mapNotNull null
                    val cheapest = flights.minBy { it.fares.economy }
                    val depart = generateSequence(LocalDate.now().plusDays(14)) { it.plusDays(1) }.first { cheapest.fliesOn(it) }
                    val back = depart.plusDays(7)
                    val average = flights.map { it.fares.economy }.average() * 2
                    val airline = data.airline(cheapest.airline)
                    (cheapest.fares.economy * 2) to mapOf(
                        "airline" to mapOf("iataCode" to cheapest.airline, "name" to (airline?.name ?: cheapest.airline)),
                        "averagePrice" to price(average, currency),
                        "dealUrl" to "/flights/${origin.code}-${dest.code}/$depart/$back",
                        "departureAirportCode" to origin.code,
                        "departureDate" to depart.toString(),
                        "destination" to mapOf("imageUrl" to "", "name" to dest.city.name),
                        "discount" to "${(100 - 100 * cheapest.fares.economy * 2 / average).toInt()}",
                        "price" to price(cheapest.fares.economy * 2.0, currency),
                        "returnDate" to back.toString(),
                        "stops" to cheapest.via.size,
                    )
                }.sortedBy { it.first }.take(max).map { it.second }
            mapOf("title" to (origin?.let { "Deals from ${it.city.name}" } ?: ""), "flightDeals" to deals)
        }
    }

    private fun price(dollars: Double, currency: String) = CurrencyArea.convert(dollars, currency).let {
        mapOf("currency" to currency, "localizedPrice" to CurrencyArea.symbol(currency) + it, "price" to it.toDouble())
    }
}
