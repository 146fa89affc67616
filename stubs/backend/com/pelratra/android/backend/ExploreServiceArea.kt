/*
 * Part of the backend stand-in (see Backend.kt): explore/net/ExploreService: the destinations flown to from an origin
 * airport, each with the cheapest economy fare of the timetable within the stops asked, on the first day it flies in the
 * dates asked (exact dates, a range of months, or any time: from two weeks on), back on the return date asked or a week
 * later; the fare in the currency asked; the city's activities (the themes the app filters by).
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object ExploreServiceArea : Area {
    private val day = DateTimeFormatter.ofPattern("yyyyMMdd")

    fun place(id: String?, name: String, shortName: String, lat: Double, lon: Double) = mapOf(
        "id" to id, "name" to name, "shortName" to shortName, "imageUrl" to null,
        "coordinates" to mapOf("latitude" to lat, "longitude" to lon), "mapLocation" to null, "popularity" to 0)

    private fun airportPlace(a: Airport) = place(a.code, a.name, a.code, a.lat, a.lon)

    override fun register(routes: Routes) {
        routes.get("/a/api/explore/V2/{originAirport}/list") { r ->
            val code = r.param("originAirport").orEmpty().uppercase()
            val origin = Backend.data.airport(code)
            val maxStops = r.param("stops")?.toIntOrNull()
            val exactFrom = r.param("from")?.let(LocalDate::parse)
            val exactTo = r.param("to")?.let(LocalDate::parse)
            val first = exactFrom ?: r.param("travelMonthMin")?.let(LocalDate::parse)?.let { maxOf(it, LocalDate.now()) } ?: LocalDate.now().plusDays(14)
            val last = exactFrom ?: r.param("travelMonthMax")?.let(LocalDate::parse) ?: first.plusDays(60)
            val destinations = if (origin == null) emptyList() else Backend.data.flights
                .filter { it.from == origin.code && (maxStops == null || it.via.size <= maxStops) }
                .mapNotNull { f -> generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.firstOrNull { f.fliesOn(it) }?.let { f to it } }
                .groupBy { it.first.to }
                .map { (_, options) -> options.minWith(compareBy({ it.first.fares.economy }, { it.second })) }
                .sortedBy { it.first.fares.economy }
                .map { (f, departs) ->
                    val to = Backend.data.airport(f.to)!!
                    val city = to.city
                    mapOf("airport" to airportPlace(to),
                        "city" to place(city.id, city.name, city.name, city.lat, city.lon).plus("imageUrl" to "http://${r.headers["host"]}/images/cities/${city.id}.jpg"),
                        "country" to place(city.countryCode, city.country, city.countryCode, city.lat, city.lon),
                        "region" to null,
                        "departDate" to departs.format(day), "returnDate" to (exactTo ?: departs.plusDays(7)).format(day),
                        "flightInfo" to mapOf("price" to CurrencyArea.convert(f.fares.economy, r.param("currencyCode") ?: "USD"), "numStops" to f.via.size),
                        "flightLengthHours" to (f.minutes + 59) / 60, "priceless" to false, "activities" to city.activities,
                        "restrictionInfo" to null, "scheduleInfo" to null,
                        "upcomingDepartures" to generateSequence(departs) { it.plusDays(1) }.take(7).filter { d -> Backend.data.flights.any { it.from == f.from && it.to == f.to && it.fliesOn(d) } }
                            .map { d -> mapOf("date" to d.format(day), "numberOfFlights" to Backend.data.flights.count { it.from == f.from && it.to == f.to && it.fliesOn(d) }) }.toList())
                }
            mapOf("destinations" to destinations, "origin" to (origin?.let(::airportPlace) ?: mapOf("id" to code, "name" to code, "shortName" to code, "popularity" to 0)),
                "priceFilterCap" to (destinations.maxOfOrNull { (it["flightInfo"] as Map<*, *>)["price"] as Int }?.toFloat() ?: 0f),
                "activityBlacklist" to emptyList<String>(), "travelAdvisory" to mapOf("affectedAreas" to emptyMap<String, Any>(), "activeCasesRanges" to emptyList<Any>()))
        }
    }
}
