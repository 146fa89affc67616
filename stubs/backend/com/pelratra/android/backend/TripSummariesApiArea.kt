/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripSummariesApi: the signed-in user's trip list
 * (upcoming and past) from the trips kept by TripApiArea, the owners' pictures, and the travel stats computed from the
 * user's past trips.
 */
package com.pelratra.android.backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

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

    /** Days away, nights in the trips' hotels and places visited of [trips]; flights are events the stand-in keeps none of. */
    private fun stats(trips: List<Map<String, Any?>>): Map<String, Any?> {
        val cities = trips.mapNotNull { t -> Backend.data.cities.firstOrNull { it.id == t["destinationId"] } }
        @Suppress("UNCHECKED_CAST")
        val hotels = trips.flatMap { (it["eventDetails"] as? List<Map<String, Any?>>).orEmpty() }.filter { it["type"] == "HOTEL" }
        val nights = hotels.sumOf { ChronoUnit.DAYS.between(date(it["checkinTimestamp"]), date(it["checkoutTimestamp"])).toInt() }
        val days = trips.sumOf { ChronoUnit.DAYS.between(date(it["startTimestamp"]), date(it["endTimestamp"])).toInt() + 1 }
        return mapOf(
            "milesFlown" to 0, "minutesFlown" to 0, "daysTraveled" to days, "nightsAccommodated" to nights, "numAirports" to 0,
            "numCities" to cities.distinctBy { it.id }.size, "numCountries" to cities.distinctBy { it.countryCode }.size,
            "numTimeZones" to cities.distinctBy { it.timeZone }.size, "timesAroundEarth" to 0.0, "timesToMoon" to 0.0,
            "cities" to cities.groupBy { it.id }.values.map { mapOf("name" to it[0].name, "visits" to it.size) },
            "countries" to cities.groupBy { it.countryCode }.values.map { mapOf("name" to it[0].country, "visits" to it.size, "countryCode" to it[0].countryCode) },
            "airports" to emptyList<Any>(),
        )
    }
}
