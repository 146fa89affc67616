/*
 * Part of the backend stand-in (see Backend.kt): trips/events/editing/network/TripEditService. Its edit calls for the
 * event types other than hotel and flight (TripApiArea keeps those and the trips): car rentals, directions and taxis,
 * trains, buses and ferries, cruises, parking and the custom events (restaurant, activity, meeting), as the event
 * editors send them. A place is located from its address: a car office of the data set whose address it names, else a
 * city it names, else the trip's destination. Each event carries its own timeline moments, which TripApiArea lays out
 * by day. Its move call: an event of a signed-in user's trip moved to another of the user's trips, or to a new trip
 * named by the user that spans the event's days at the event's city; a trip left with no event is deleted.
 */
package com.pelratra.android.backend

object TripEditServiceArea : Area {
    /** The editor's type (the app's tracking label) -> the event type's name in the trip's JSON. */
    private val types = mapOf(
        "car" to "CAR_RENTAL", "directions" to "DIRECTIONS", "taxi" to "TAXI_LIMO", "train" to "TRAIN", "bus" to "BUS",
        "ferry" to "FERRY", "cruise" to "CRUISE", "parking" to "PARKING", "restaurant" to "RESTAURANT", "activity" to "ACTIVITY",
        "meeting" to "MEETING",
    )

    override fun register(routes: Routes) {
        for ((label, type) in types) routes.post("/trips/json/v3/edit/$label") { r -> TripApiArea.signedIn(r) { user -> edit(user, type, r) } }
        routes.post("/a/api/trips/v3/move/event") { r -> TripApiArea.signedIn(r) { user -> move(user, r) } }
    }

    private fun edit(user: String, type: String, r: Request): Any {
        val eventId = r.param("tripEventId")?.toIntOrNull()
        val trip = TripApiArea.tripOf(user, eventId, r) ?: return TripApiArea.notFound()
        val event = TripApiArea.eventOf(trip, eventId, type)
        val destination = Backend.data.cities.firstOrNull { it.id == trip["destinationId"] }
        val (startPrefix, endPrefix) = when (type) {
            "CAR_RENTAL" -> "pickup" to "dropoff"
            "TRAIN", "BUS", "FERRY" -> "departure" to "arrival"
            else -> "start" to "end"
        }
        val start = TripApiArea.wallClock(r, startPrefix)
        val end = TripApiArea.wallClock(r, endPrefix)
        val startZone = r.param("${startPrefix}TimeZoneId")?.ifEmpty { null }
        val endZone = r.param("${endPrefix}TimeZoneId")?.ifEmpty { null }

        fun place(address: String?, name: String? = null, phone: String? = null, website: String? = null, zone: String? = null): Map<String, Any?> {
            val office = address?.let { a -> Backend.data.cars.offices.firstOrNull { a.contains(it.address, ignoreCase = true) } }
            val city = office?.let { Backend.data.airport(it.airport)?.city }
                ?: address?.let { a -> Backend.data.cities.firstOrNull { a.contains(it.name, ignoreCase = true) } } ?: destination
            return mapOf("name" to (name ?: address), "rawAddress" to address, "phoneNumber" to phone, "website" to website,
                "city" to city?.name, "cityId" to city?.id, "latitude" to (office?.lat ?: city?.lat), "longitude" to (office?.lon ?: city?.lon),
                "timeZoneId" to (zone ?: city?.timeZone))
        }
        fun moment(subtype: String, time: Long, zone: Any?) = mapOf("subtype" to subtype, "timestamp" to time, "timeZoneId" to zone)

        when (type) {
            "CAR_RENTAL" -> {
                val pickup = place(r.param("pickupAddress"), phone = r.param("pickupPhoneNumber"), zone = startZone)
                val dropoff = place(r.param("dropoffAddress")?.ifEmpty { null } ?: r.param("pickupAddress"), phone = r.param("dropoffPhoneNumber"), zone = endZone)
                event += mapOf("agencyName" to r.param("agencyName"), "carType" to r.param("carType"), "carDetails" to r.param("carDetails"),
                    "pickupPlace" to pickup, "dropoffPlace" to dropoff, "pickupTimestamp" to start, "dropoffTimestamp" to end,
                    "timelineFragments" to listOf(moment("PICKUP", start, pickup["timeZoneId"]), moment("DROPOFF", end, dropoff["timeZoneId"])))
            }
            "DIRECTIONS", "TAXI_LIMO" -> {
                val from = place(r.param("startAddress"), phone = r.param("startPhoneNumber"), zone = startZone)
                val to = place(r.param("endAddress")?.ifEmpty { null }, phone = r.param("endPhoneNumber"), zone = endZone)
                event += mapOf("startPlace" to from, "endPlace" to to, "startTimestamp" to start, "endTimestamp" to end, "driving" to (type == "DIRECTIONS"),
                    "timelineFragments" to listOf(moment("BEGIN", start, from["timeZoneId"])))
            }
            "TRAIN", "BUS", "FERRY" -> {
                val from = place(r.param("departureStation"), zone = startZone)
                val to = place(r.param("arrivalStation"), zone = endZone)
                val segment = mapOf("layover" to false, "departurePlace" to from, "arrivalPlace" to to, "departureTimestamp" to start,
                    "arrivalTimestamp" to end, "durationMinutes" to (TripApiArea.instant(end, to["timeZoneId"]) - TripApiArea.instant(start, from["timeZoneId"])) / 60_000, "marketingCarrierName" to r.param("carrierName"),
                    "marketingCarrierNumber" to r.param("carrierNumber"), "operatingCarrierName" to r.param("carrierName"))
                event += mapOf("legs" to listOf(mapOf("segments" to listOf(segment))), "tripId" to trip["encodedTripId"],
                    "timelineFragments" to listOf(moment("BEGIN", start, from["timeZoneId"])))
            }
            "CRUISE" -> {
                val port = place(r.param("address"), zone = startZone)
                event += mapOf("cruiseLine" to r.param("header"), "departurePort" to r.param("address"), "arrivalPort" to r.param("address"),
                    "departureTimestamp" to start, "arrivalTimestamp" to end, "departureTimeZoneId" to port["timeZoneId"], "arrivalTimeZoneId" to (endZone ?: port["timeZoneId"]),
                    "timelineFragments" to listOf(moment("BEGIN", start, port["timeZoneId"]), moment("END", end, endZone ?: port["timeZoneId"])))
            }
            "PARKING" -> {
                val lot = place(r.param("address"), r.param("header"), r.param("phoneNumber"), r.param("website"), startZone)
                event += mapOf("header" to r.param("header"), "place" to lot, "dropoffTimestamp" to start, "dropoffTimeZoneId" to lot["timeZoneId"],
                    "pickupTimestamp" to end, "pickupTimeZoneId" to (endZone ?: lot["timeZoneId"]),
                    "timelineFragments" to listOf(moment("DROPOFF", start, lot["timeZoneId"]), moment("PICKUP", end, endZone ?: lot["timeZoneId"])))
            }
            else -> {
                val at = place(r.param("address"), r.param("header"), r.param("phoneNumber"), r.param("website"), startZone)
                event += mapOf("header" to r.param("header"), "place" to at, "startTimestamp" to start, "startTimeZoneId" to at["timeZoneId"],
                    "endTimestamp" to end, "endTimeZoneId" to (endZone ?: at["timeZoneId"]),
                    "timelineFragments" to listOf(moment("BEGIN", start, at["timeZoneId"]), moment("END", end, endZone ?: at["timeZoneId"])))
            }
        }
        return TripApiArea.saved(user, trip, event, r)
    }

    private fun move(user: String, r: Request): Any {
        val eventId = r.param("eventID")?.toIntOrNull()
        val mine = TripApiArea.tripsOf(user)
        synchronized(mine) {
            val old = mine.values.firstOrNull { t -> TripApiArea.events(t).any { it["tripEventId"] == eventId } } ?: return TripApiArea.notFound()
            val event = TripApiArea.events(old).first { it["tripEventId"] == eventId }
            val target = r.param("newTripID")?.ifEmpty { null }?.let { mine[it] ?: return TripApiArea.notFound() }
                ?: newTrip(r.param("newTripName"), event)?.also { mine[it["encodedTripId"] as String] = it; TripApiArea.autoShare(user, it) }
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

    /** A new trip named [name] for the days of [event] (midnight of its first day to midnight of its last), at its city (a flight's: where its first leg lands). */
    @Suppress("UNCHECKED_CAST")
    fun newTrip(name: String?, event: Map<String, Any?>): MutableMap<String, Any?>? {
        if (name.isNullOrBlank()) return null
        val (cityId, start, end) = if (event["legs"] != null) {
            val legs = (event["legs"] as List<Map<String, Any?>>).map { it["segments"] as List<Map<String, Any?>> }
            val segments = legs.flatten()
            Triple((legs.first().last()["arrivalPlace"] as? Map<*, *>)?.get("cityId"), segments.first()["departureTimestamp"] as Long, segments.last()["arrivalTimestamp"] as Long)
        } else {
            // a stay's check-in and check-out; another event's first and last moments on the timeline
            val times = (event["timelineFragments"] as? List<Map<String, Any?>>).orEmpty().map { it["timestamp"] as Long }
            val place = listOf("place", "pickupPlace", "startPlace").firstNotNullOfOrNull { event[it] as? Map<*, *> }
            Triple(place?.get("cityId"), event["checkinTimestamp"] as? Long ?: times.min(), event["checkoutTimestamp"] as? Long ?: times.max())
        }
        return newTrip(name, Backend.data.cities.firstOrNull { it.id == cityId }, start, end)
    }

    /** A new trip named [name] to [city], from midnight of [start]'s day to midnight of [end]'s (trip timestamps). */
    fun newTrip(name: String, city: City?, start: Long, end: Long): MutableMap<String, Any?> {
        val id = TripApiArea.newTripId()
        return mutableMapOf(
            "encodedTripId" to id, "permissions" to mapOf("owner" to true, "editor" to true, "friend" to false), "tripName" to name,
            "destination" to city?.name, "destinationId" to city?.id, "destinationLat" to city?.lat, "destinationLng" to city?.lon, "notes" to null,
            "startTimestamp" to start - start % 86_400_000, "endTimestamp" to end - end % 86_400_000, "mtime" to System.currentTimeMillis(),
        )
    }
}
