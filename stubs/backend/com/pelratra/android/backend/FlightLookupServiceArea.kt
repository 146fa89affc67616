/*
 * Part of the backend stand-in (see Backend.kt): flighttracker/api/FlightLookupService: the scheduled flights of a flight
 * number on a day (the tracker asks it for days beyond its live statuses), from the data set's timetable.
 * Times are sent as the departure and arrival airports' local times read as UTC, as the trips API sends them.
 */
package com.pelratra.android.backend

import java.time.Instant
import java.time.ZoneOffset

object FlightLookupServiceArea : Area {
    override fun register(routes: Routes) {
        routes.post("/trips/json/v3/oag") { r ->
            // the day is sent as an instant on it (noon UTC)
            val date = Instant.ofEpochMilli(r.param("departureTimestamp")!!.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
            val results = FlightTrackerApiArea.numbered(r.param("airlineCode"), r.param("flightNumber").orEmpty())
                .filter { it.fliesOn(date) }
                .map { FlightOnDay(it, date) }
                .map {
                    mapOf("airlineCode" to it.flight.airline, "flightNumber" to it.flight.number, "departureAirportCode" to it.flight.from,
                        "arrivalAirportCode" to it.flight.to, "departureTimestamp" to wallClock(it.departure, it.from), "arrivalTimestamp" to wallClock(it.arrival, it.to))
                }
            mapOf("success" to true, "results" to results)
        }
    }

    /** The airport's local time of [at], read as UTC: the trips API's way to send a time (as the app's OagResult reads it). */
    private fun wallClock(at: Instant, airport: Airport) = at.atZone(java.time.ZoneId.of(airport.city.timeZone)).toLocalDateTime().toInstant(ZoneOffset.UTC).toEpochMilli()
}
