/*
 * Part of the backend stand-in (see Backend.kt): dateselector/flights/pricecalendar/api/PriceCalendarApi: the flight
 * results' price calendar, from the timetable: for each day of the asked range, the cheapest trip for one adult in economy
 * as the flight search prices it, in the asked currency: out that day (and back on the asked return day), or for the
 * return calendar out on the asked day and back that day; nonstop flights only when asked. Days without such a trip are
 * left out. And whether the route has a nonstop flight, which offers the calendar's direct-flight filter.
 */
package com.pelratra.android.backend

import java.time.LocalDate

object PriceCalendarApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/v1/flights/pricecalendar") { r ->
            val from = FlightSearchApiArea.airportsOf(r.param("origin"))
            val to = FlightSearchApiArea.airportsOf(r.param("destination"))
            val departure = LocalDate.parse(r.param("departureDate"))
            val back = r.param("returnDate")?.takeIf { r.param("oneWay") != "true" }?.let { LocalDate.parse(it) }
            val end = LocalDate.parse(r.param("endDate"))
            val prices = generateSequence(LocalDate.parse(r.param("beginDate"))) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.mapNotNull { day ->
                val (out, home) = if (r.param("returning") == "true") departure to day else day to back
                if (home != null && home.isBefore(out)) return@mapNotNull null
                val legs = listOfNotNull(Triple(from, to, out), home?.let { Triple(to, from, it) })
                FlightSearchApiArea.trips(FlightSearchApiArea.Search("calendar", legs, "e", 1, 0, 0, 0, null, r.param("currency") ?: "USD"))
                    .filter { t -> r.param("nonstop") != "true" || t.legs.all { it.stops == 0 } }
                    .minOfOrNull { it.price }?.let { mapOf("date" to day.toString(), "price" to it) }
            }.toList()
            mapOf("success" to "true", "prices" to prices)
        }
        routes.get("/a/api/routes/v1/direct-flight") { r ->
            val from = FlightSearchApiArea.airportsOf(r.param("origin"))
            val to = FlightSearchApiArea.airportsOf(r.param("destination"))
            mapOf("origins" to from.map { it.code }, "destinations" to to.map { it.code },
                "directFlightPossible" to Backend.data.flights.any { f -> f.via.isEmpty() && from.any { it.code == f.from } && to.any { it.code == f.to } })
        }
    }
}
