/*
 * Part of the backend stand-in (see Backend.kt): newflighttracker/FlightTrackerApi: the status of a flight number on a day,
 * the flights of a route, an airport's departures and arrivals, and the registration of tracked flights for status pushes.
 * Flights come from the data set's timetable; their status, times, gates and position are computed from the schedule and
 * the current time (no delays: the timetable is kept).
 */
package com.pelratra.android.backend

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** One flight of the timetable on one day: its departure and arrival instants. */
class FlightOnDay(val flight: Flight, val date: LocalDate) {
    val from: Airport get() = Backend.data.airport(flight.from)!!
    val to: Airport get() = Backend.data.airport(flight.to)!!
    val departure: Instant get() = date.atTime(LocalTime.parse(flight.departs)).atZone(ZoneId.of(from.city.timeZone)).toInstant()
    val arrival: Instant get() = departure.plusSeconds(flight.minutes * 60L)
    /** The tracker's id of this flight: airline, number, departure airport and day. */
    val id: String get() = "${flight.airline}-${flight.number}-${flight.from}-${date.format(FlightTrackerApiArea.DAY)}"
}

object FlightTrackerApiArea : Area {
    val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    private val DAY_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd-HH:mm")

    /** The trackers each device registered for status pushes, by udid. */
    private fun registered() = Backend.state.of("flighttracker") { HashMap<String, MutableSet<String>>() }

    override fun register(routes: Routes) {
        // a flight number on a day, a tracked flight by its history id, or several tracked flights (airlineN, flightN, depairportN, depdateN)
        routes.get("/h/mobileapis/flightTrackerJSON?querytype=flight") { r ->
            r.param("fhid0")?.let { id -> return@get listOfNotNull(byId(id)?.let { status(it) }) }
            generateSequence(0) { it + 1 }.takeWhile { r.param("flight$it") != null }.flatMap { i ->
                val date = LocalDate.parse(r.param("depdate$i")!!.take(8), DAY)
                numbered(r.param("airline$i"), r.param("flight$i")!!)
                    .filter { f -> r.param("depairport$i").let { it == null || it.equals(f.from, true) } }
                    .filter { it.fliesOn(date) }.map { FlightOnDay(it, date) }
            }.map { status(it) }.toList()
        }
        // the flights of a route on a day, optionally of one airline and within minutes of a local time
        routes.get("/h/mobileapis/flightTrackerJSON?querytype=route") { r ->
            val from = r.param("depairport0").orEmpty()
            val to = r.param("arrairport0").orEmpty()
            val airline = r.param("airline0")
            val asked = r.param("depdate0").orEmpty()
            val date = LocalDate.parse(asked.take(8), DAY)
            val jitter = r.param("jitter0")?.toLongOrNull()
            Backend.data.flights
                .filter { it.from.equals(from, true) && it.to.equals(to, true) && (airline == null || it.airline.equals(airline, true)) }
                .filter { it.fliesOn(date) }
                .filter { f ->
                    if (jitter == null || asked.length <= 8) true
                    else Math.abs(java.time.Duration.between(LocalDateTime.parse(asked, DAY_TIME), date.atTime(LocalTime.parse(f.departs))).toMinutes()) <= jitter
                }
                .map { status(FlightOnDay(it, date)) }
        }
        // an airport's departures and arrivals within minutes of a UTC time
        routes.get("/h/mobileapis/flightTrackerJSON?querytype=departure") { r ->
            window(r.param("depdate0"), r.param("jitter0")) { at, jitter ->
                flightsAround(at) { it.flight.from.equals(r.param("depairport0"), true) && it.departure.isNear(at, jitter) }
            }
        }
        routes.get("/h/mobileapis/flightTrackerJSON?querytype=arrival") { r ->
            window(r.param("arrdate0"), r.param("jitter0")) { at, jitter ->
                flightsAround(at) { it.flight.to.equals(r.param("arrairport0"), true) && it.arrival.isNear(at, jitter) }
            }
        }
        // status pushes for tracked flights: kept per device for the run
        routes.post("/i/api/flighttracker/v1/notification") { r ->
            val body = r.jsonBody.asJsonObject
            val udid = body.get("udid").asString
            val ids = body.getAsJsonArray("flights").map { it.asJsonObject.getAsJsonObject("identifier").get("flightTrackerId").asString }
            synchronized(registered()) { registered().getOrPut(udid) { LinkedHashSet() }.addAll(ids) }
            mapOf("udid" to udid, "flights" to ids.map { mapOf("flightTrackerId" to it) })
        }
        routes.delete("/i/api/flighttracker/v1/notification") { r ->
            val udid = r.param("udid").orEmpty()
            val ids = listOfNotNull(r.param("flightTrackerIds"))
            synchronized(registered()) { registered()[udid]?.removeAll(ids.toSet()) }
            mapOf("udid" to udid, "flights" to ids.map { mapOf("flightTrackerId" to it) })
        }
    }

    /** The timetable's flights with this number ("962", or "LX962"), of the airline when one is given. */
    fun numbered(airline: String?, number: String): List<Flight> {
        val n = number.trim().removePrefix(airline.orEmpty()).trim().trimStart('0')
        return Backend.data.flights.filter { (airline == null || it.airline.equals(airline, true)) && it.number.trimStart('0') == n }
    }

    /** The flight a tracker id names, when the timetable has it on that day. */
    fun byId(id: String): FlightOnDay? {
        val parts = id.split('-')
        if (parts.size != 4) return null
        val date = runCatching { LocalDate.parse(parts[3], DAY) }.getOrNull() ?: return null
        return numbered(parts[0], parts[1]).firstOrNull { it.from.equals(parts[2], true) && it.fliesOn(date) }?.let { FlightOnDay(it, date) }
    }

    private fun window(time: String?, jitter: String?, find: (Instant, Long) -> List<FlightOnDay>): List<Map<String, Any?>> {
        val at = LocalDateTime.parse(time.orEmpty(), DAY_TIME).toInstant(ZoneOffset.UTC)
        return find(at, jitter?.toLongOrNull() ?: 0).sortedBy { it.departure }.map { status(it) }
    }

    private fun Instant.isNear(at: Instant, minutes: Long) = !isBefore(at.minusSeconds(minutes * 60)) && !isAfter(at.plusSeconds(minutes * 60))

    /** The flights of the days around [at] (a flight may leave the evening before and land after midnight). */
    private fun flightsAround(at: Instant, keep: (FlightOnDay) -> Boolean): List<FlightOnDay> {
        val day = at.atZone(ZoneOffset.UTC).toLocalDate()
        return (-2L..1L).map { day.plusDays(it) }.flatMap { d -> Backend.data.flights.filter { it.fliesOn(d) }.map { FlightOnDay(it, d) } }.filter(keep)
    }

    /** Gate of a flight at an airport: in the terminal its airline uses there, numbered after the flight. */
    private fun terminal(airport: Airport, airline: String): String? =
        airport.terminals?.takeIf { it.isNotEmpty() }?.let { it[Math.floorMod(airline.hashCode(), it.size)] }

    private fun gate(airport: Airport, f: Flight): String? = terminal(airport, f.airline)?.let { t ->
        val letter = 'A' + airport.terminals!!.indexOf(t)
        "$letter${f.number.toInt() % 40 + 1}"
    }

    /** The flight's status as the tracker answers it, computed from its schedule and the current time. */
    fun status(d: FlightOnDay): Map<String, Any?> {
        val now = Instant.ofEpochMilli(System.currentTimeMillis())
        val f = d.flight
        val from = d.from
        val to = d.to
        val airline = Backend.data.airline(f.airline)
        val departed = !now.isBefore(d.departure)
        val landed = !now.isBefore(d.arrival)
        val status = when { landed -> "LANDED"; departed -> "ACTIVE"; else -> "SCHEDULED" }
        val progress = when {
            landed -> 100
            departed -> (java.time.Duration.between(d.departure, now).toMinutes() * 100 / f.minutes).toInt()
            else -> 0
        }
        return linkedMapOf(
            "flightHistoryId" to d.id,
            "airlineCode" to f.airline,
            "airlineDisplayName" to (airline?.name ?: f.airline),
            "airlineLogoURL" to null,
            "flightNumber" to f.number,
            "aircraftTypeName" to f.aircraft,
            "departureDateServerFormatted" to d.date.format(DAY),
            "statusType" to status,
            "updatedTimestamp" to now.toEpochMilli(),
            "flightDuration" to f.minutes,
            "estimated" to !departed,
            "departureAirportCode" to from.code,
            "departureAirportName" to from.name,
            "departureCity" to from.city.name,
            "departureAirportLatitude" to from.lat,
            "departureAirportLongitude" to from.lon,
            "departureTerminal" to terminal(from, f.airline),
            "departureGate" to gate(from, f),
            "departureTimeZoneId" to from.city.timeZone,
            "scheduledDepartureGateTime" to d.departure.toEpochMilli(),
            "updatedDepartureGateTime" to d.departure.toEpochMilli(),
            "departureGateTimeType" to if (departed) "ACTUAL" else "ESTIMATED",
            "departureGateDelayMinutes" to 0,
            "arrivalAirportCode" to to.code,
            "arrivalAirportName" to to.name,
            "arrivalCity" to to.city.name,
            "arrivalAirportLatitude" to to.lat,
            "arrivalAirportLongitude" to to.lon,
            "arrivalTerminal" to terminal(to, f.airline),
            "arrivalGate" to gate(to, f),
            "baggageClaim" to "${f.number.toInt() % 12 + 1}",
            "arrivalTimeZoneId" to to.city.timeZone,
            "scheduledArrivalGateTime" to d.arrival.toEpochMilli(),
            "updatedArrivalGateTime" to d.arrival.toEpochMilli(),
            "arrivalGateTimeType" to if (landed) "ACTUAL" else "ESTIMATED",
            "arrivalGateDelayMinutes" to 0,
            // while in the air, the plane is on the straight line between the airports, as far along as the time flown
            "airplaneLatitude" to if (departed && !landed) from.lat + (to.lat - from.lat) * progress / 100 else null,
            "airplaneLongitude" to if (departed && !landed) from.lon + (to.lon - from.lon) * progress / 100 else null,
            "flightProgressPercent" to progress,
        )
    }
}
