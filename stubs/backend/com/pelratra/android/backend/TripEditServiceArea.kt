/*
 * Part of the backend stand-in (see Backend.kt): the move call of trips/events/editing/network/TripEditService (its
 * edit and delete calls are answered by TripApiArea): an event of a signed-in user's trip moved to another of the
 * user's trips, or to a new trip named by the user that spans the event's days at the event's city; a trip left with no
 * event is deleted. Works on the trips TripApiArea keeps.
 */
package com.pelratra.android.backend

object TripEditServiceArea : Area {
    override fun register(routes: Routes) {
        routes.post("/a/api/trips/v3/move/event") { r -> TripApiArea.signedIn(r) { user -> move(user, r) } }
    }

    private fun move(user: String, r: Request): Any {
        val eventId = r.param("eventID")?.toIntOrNull()
        val mine = TripApiArea.tripsOf(user)
        synchronized(mine) {
            val old = mine.values.firstOrNull { t -> TripApiArea.events(t).any { it["tripEventId"] == eventId } } ?: return TripApiArea.notFound()
            val event = TripApiArea.events(old).first { it["tripEventId"] == eventId }
            val target = r.param("newTripID")?.ifEmpty { null }?.let { mine[it] ?: return TripApiArea.notFound() }
                ?: newTrip(r.param("newTripName"), event)?.also { mine[it["encodedTripId"] as String] = it }
                ?: return mapOf("success" to false, "errorCode" to "INVALID_TRIP_NAME", "errorMessage" to "Enter a name for the new trip")
            if (target === old) return mapOf("success" to false, "errorCode" to "SAME_TRIP", "errorMessage" to "The plan is already in this trip")
            TripApiArea.events(old).remove(event)
            TripApiArea.events(target).add(event)
            if (event.containsKey("tripId")) event["tripId"] = target["encodedTripId"]
            old["mtime"] = System.currentTimeMillis()
            target["mtime"] = System.currentTimeMillis()
            val oldDeleted = TripApiArea.events(old).isEmpty()
            if (oldDeleted) mine.remove(old["encodedTripId"])
            val (oldDetails, newDetails) = TripApiArea.details(old) to TripApiArea.details(target)
            return TripApiArea.summaries(user) + mapOf(
                "trip" to newDetails, "oldTrip" to mapOf("success" to true, "trip" to oldDetails), "newTrip" to mapOf("success" to true, "trip" to newDetails),
                "oldTripDeleted" to oldDeleted, "trips" to listOf(oldDetails, newDetails),
            )
        }
    }

    /** A new trip named [name] for the days of [event] (midnight of its first day to midnight of its last), at its city. */
    @Suppress("UNCHECKED_CAST")
    private fun newTrip(name: String?, event: Map<String, Any?>): MutableMap<String, Any?>? {
        if (name.isNullOrBlank()) return null
        val (cityId, start, end) = if (event["type"] == "FLIGHT") {
            val segments = (event["legs"] as List<Map<String, Any?>>).flatMap { it["segments"] as List<Map<String, Any?>> }
            Triple((segments.last()["arrivalPlace"] as? Map<*, *>)?.get("cityId"), segments.first()["departureTimestamp"] as Long, segments.last()["arrivalTimestamp"] as Long)
        } else Triple((event["place"] as? Map<*, *>)?.get("cityId"), event["checkinTimestamp"] as Long, event["checkoutTimestamp"] as Long)
        val city = Backend.data.cities.firstOrNull { it.id == cityId }
        val id = TripApiArea.newTripId()
        return mutableMapOf(
            "encodedTripId" to id, "permissions" to mapOf("owner" to true, "editor" to true, "friend" to false), "tripName" to name,
            "destination" to city?.name, "destinationId" to city?.id, "destinationLat" to city?.lat, "destinationLng" to city?.lon, "notes" to null,
            "startTimestamp" to start - start % 86_400_000, "endTimestamp" to end - end % 86_400_000, "mtime" to System.currentTimeMillis(),
        )
    }
}
