/*
 * Part of the backend stand-in (see Backend.kt): dateselector/calendar/net/FPPCalendarApi: the flight calendar's
 * colours, computed from the timetable: for each day of the coming year that a flight of the route flies (from the
 * origin's airports to the destination's; an airport code, or a city's code for all its airports), the cheapest
 * economy fare that day (for a round trip, that of the outbound day) placed in the year's range of those fares: the
 * lowest third green, the middle third orange, the top third red.
 */
package com.pelratra.android.backend

import java.time.LocalDate

object FPPCalendarApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/flightPricePrediction/coloredCalendar/{type}") { r ->
            val from = airports(r.param("origin").orEmpty())
            val to = airports(r.param("destination").orEmpty())
            val flights = Backend.data.flights.filter { it.from in from && it.to in to }
            val fares = (0L until 365L).map { LocalDate.now().plusDays(it) }
                .mapNotNull { day -> flights.filter { it.fliesOn(day) }.minOfOrNull { it.fares.economy }?.let { day to it } }.toMap()
            val low = fares.values.minOrNull() ?: 0
            val span = (fares.values.maxOrNull() ?: 0) - low
            mapOf("success" to true, "calendar" to fares.entries.associate { (day, fare) ->
                day.toString() to mapOf("color" to when {
                    span == 0 || (fare - low) * 3 <= span -> "GREEN"
                    (fare - low) * 3 <= span * 2 -> "ORANGE"
                    else -> "RED"
                })
            })
        }
    }

    private fun airports(code: String): Set<String> =
        Backend.data.airport(code)?.let { setOf(it.code) } ?: Backend.data.airportsOf("${code.uppercase()}-C").map { it.code }.toSet()
}
