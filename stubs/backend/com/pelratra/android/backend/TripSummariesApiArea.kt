/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripSummariesApi: the signed-in user's trip list
 * (upcoming and past) from the trips kept by TripApiArea, the owners' pictures, and the travel stats computed from the
 * user's past trips (their days, hotels' nights, places, and their flights' distances, times in the air and airports).
 */
package com.pelratra.android.backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

object TripSummariesApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/trips/json/v3") { r -> TripApiArea.signedIn(r) { user -> TripApiArea.summaries(user) } }
        routes.get("/trips/json/v3/upcoming") { r -> TripApiArea.signedIn(r) { user -> TripApiArea.summaries(user) - "pastSummaries" } }
        routes.get("/trips/json/v3/past") { r -> TripApiArea.signedIn(r) { user -> TripApiArea.summaries(user) - "upcomingSummaries" } }
        // The stand-in keeps no profile pictures.
        routes.get("/trips/json/v3/tripOwnerProfilePicture") { r -> TripApiArea.signedIn(r) { mapOf("success" to true, "tripOwnerImages" to emptyMap<String, String>()) } }
        routes.get("/a/api/trips/v3/travelStats/overall") { r ->
            val user = r.session?.userId ?: return@get SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to see your travel stats")
            val past = TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }.filter { !TripApiArea.upcoming(it) }
            val years = past.groupBy { date(it["startTimestamp"]).year }
            mapOf("totalTravelStats" to stats(past), "yearlyTravelStats" to years.mapValues { stats(it.value) }.toSortedMap())
        }
    }

    private fun date(millis: Any?) = Instant.ofEpochMilli(millis as Long).atZone(ZoneOffset.UTC).toLocalDate()

    /** Days away, nights in the trips' hotels, places visited, and distance, minutes and airports flown of [trips]. */
    @Suppress("UNCHECKED_CAST")
    private fun stats(trips: List<Map<String, Any?>>): Map<String, Any?> {
        val cities = trips.mapNotNull { t -> Backend.data.cities.firstOrNull { it.id == t["destinationId"] } }
        val events = trips.flatMap { (it["eventDetails"] as? List<Map<String, Any?>>).orEmpty() }
        val hotels = events.filter { it["type"] == "HOTEL" }
        val segments = events.filter { it["type"] == "FLIGHT" }.flatMap { e -> (e["legs"] as List<Map<String, Any?>>).flatMap { it["segments"] as List<Map<String, Any?>> } }
        // each segment's airports of the data set, from one to the other
        val hops = segments.mapNotNull { s -> Backend.data.airport(s["departureAirportCode"]?.toString().orEmpty())?.let { a -> Backend.data.airport(s["arrivalAirportCode"]?.toString().orEmpty())?.let { a to it } } }
        val km = hops.sumOf { (a, b) -> HotelSearchPollArea.km(a.lat, a.lon, b.lat, b.lon) }
        val airports = hops.flatMap { it.toList() }
        val nights = hotels.sumOf { ChronoUnit.DAYS.between(date(it["checkinTimestamp"]), date(it["checkoutTimestamp"])).toInt() }
        val days = trips.sumOf { ChronoUnit.DAYS.between(date(it["startTimestamp"]), date(it["endTimestamp"])).toInt() + 1 }
        return mapOf(
            "milesFlown" to (km / 1.609344).roundToInt(), "minutesFlown" to segments.sumOf { (it["durationMinutes"] as? Number)?.toLong() ?: 0L },
            "daysTraveled" to days, "nightsAccommodated" to nights, "numAirports" to airports.distinctBy { it.code }.size,
            "numCities" to cities.distinctBy { it.id }.size, "numCountries" to cities.distinctBy { it.countryCode }.size,
            "numTimeZones" to cities.distinctBy { it.timeZone }.size, "timesAroundEarth" to km / 40_075, "timesToMoon" to km / 384_400,
            "cities" to cities.groupBy { it.id }.values.map { mapOf("name" to it[0].name, "visits" to it.size) },
            "countries" to cities.groupBy { it.countryCode }.values.map { mapOf("name" to it[0].country, "visits" to it.size, "countryCode" to it[0].countryCode) },
            "airports" to airports.groupBy { it.code }.values.map { mapOf("name" to it[0].name, "visits" to it.size) },
        )
    }
}
