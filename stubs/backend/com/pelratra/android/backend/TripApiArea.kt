/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripApi: a signed-in user's trips, created, edited,
 * read and deleted, and their hotel and flight events (a flight: one leg of one segment, the editor's flight) added, changed and deleted through trips/events/editing/network/TripEditService,
 * laid out on the timeline by day; one trip merged into another (its events and notes); kept per user for the run. Trips other users
 * share with the user are listed and read too (edited only by the owner here); another user's trip not shared with the user answers
 * "Permission error"; a new trip is shared with the people of the owner's new-trip shares (TripsPreferencesApiArea). A call without a signed-in user gets the NOT_LOGGED_IN
 * answer that TripsServiceMethodWrapper turns into the app's login error.
 */
package com.pelratra.android.backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

object TripApiArea : Area {
    /** Per user id, the user's trips by encoded id, each as the JSON names of TripDetails. */
    val trips get() = Backend.state.of("trips.trips") { HashMap<String, LinkedHashMap<String, MutableMap<String, Any?>>>() }

    override fun register(routes: Routes) {
        routes.post("/trips/json/v3/edit/trip") { r -> signedIn(r) { user -> editTrip(user, r) } }
        routes.post("/trips/json/v3/delete/trip") { r ->
            signedIn(r) { user ->
                val mine = tripsOf(user)
                val trip = synchronized(mine) { mine.remove(r.param("encodedTripId")) } ?: return@signedIn notFound()
                summariesAnd(user, trip)
            }
        }
        routes.post("/trips/json/v3/delete/event") { r ->
            signedIn(r) { user ->
                val eventId = r.param("tripEventId")?.toIntOrNull()
                val mine = tripsOf(user)
                val trip = synchronized(mine) { mine.values.firstOrNull { t -> events(t).removeIf { it["tripEventId"] == eventId } } } ?: return@signedIn notFound()
                trip["mtime"] = System.currentTimeMillis()
                mapOf("success" to true, "trip" to details(trip))
            }
        }
        routes.post("/a/api/trips/v3/merge/trip") { r -> signedIn(r) { user -> merge(user, r.param("oldTripID"), r.param("newTripID")) } }
        routes.post("/trips/json/v3/edit/{type}") { r -> signedIn(r) { user -> editEvent(user, r) } }
        routes.post("/trips/json/v3/{tripId}") { r ->
            signedIn(r) { user ->
                val id = r.param("tripId")
                tripsOf(user).let { synchronized(it) { it[id] } }?.let { return@signedIn mapOf("success" to true, "trip" to details(it)) }
                sharedTrip(user, id)?.let { (owner, trip, share) ->
                    return@signedIn mapOf("success" to true, "trip" to detailsFor(owner, trip, share))
                }
                // another user's trip that is not shared with this one: the answer TripDetailsActivity offers to request access on
                if (ownerOf(id) != null) mapOf("success" to false, "errorCode" to "PERMISSION_ERROR", "errorMessage" to "Permission error") else notFound()
            }
        }
    }

    fun tripsOf(user: String) = synchronized(trips) { trips.getOrPut(user) { LinkedHashMap() } }

    /** Runs [block] for the session's signed-in user, else answers as the app's trips API does for a signed-out one. */
    fun signedIn(r: Request, block: (String) -> Any?): Any? {
        val user = r.session?.userId ?: return mapOf("success" to false, "errorCode" to "NOT_LOGGED_IN", "errorMessage" to "Sign in to see your trips")
        return block(user)
    }

    fun notFound() = mapOf("success" to false, "errorCode" to "TRIP_NOT_FOUND", "errorMessage" to "Trip not found")

    private fun editTrip(user: String, r: Request): Any {
        val mine = tripsOf(user)
        val id = r.param("encodedTripId")
        val trip = synchronized(mine) {
            if (id.isNullOrEmpty()) {
                val newId = newTripId()
                mutableMapOf<String, Any?>("encodedTripId" to newId, "permissions" to mapOf("owner" to true, "editor" to true, "friend" to false))
                    .also { mine[newId] = it; autoShare(user, it) }
            } else mine[id]
        } ?: return notFound()
        val destinationId = r.param("destinationId")?.ifEmpty { null }
        val city = Backend.data.cities.firstOrNull { it.id == destinationId || it.name.equals(r.param("destination"), ignoreCase = true) }
        trip["tripName"] = r.param("tripName")
        trip["destination"] = r.param("destination")
        trip["destinationId"] = destinationId ?: city?.id
        trip["destinationLat"] = city?.lat
        trip["destinationLng"] = city?.lon
        trip["notes"] = r.param("notes")
        trip["startTimestamp"] = r.param("startTimestamp")?.toLongOrNull() ?: 0L
        trip["endTimestamp"] = r.param("endTimestamp")?.toLongOrNull() ?: 0L
        trip["mtime"] = System.currentTimeMillis()
        return summariesAnd(user, trip)
    }

    private val bookingFields = listOf("merchantName", "merchantSite", "phoneNumber", "referenceNumber", "totalCost", "bookingTimestamp")

    /** A new or changed event of a trip (the editor's fields), or the booking details of one; answers with the trip. */
    private fun editEvent(user: String, r: Request): Any {
        val eventId = r.param("tripEventId")?.toIntOrNull()
        val trip = tripOf(user, eventId, r) ?: return notFound()
        val type = r.param("type")
        if (type == "bookingDetail") {
            val event = events(trip).firstOrNull { it["tripEventId"] == eventId } ?: return notFound()
            event["bookingDetail"] = bookingFields.associateWith { r.param(it) }
            trip["mtime"] = System.currentTimeMillis()
            return summariesAnd(user, trip + ("focusTripEventId" to eventId))
        }
        if (type == "flight") return editFlight(user, trip, eventId, r)
        if (type != "hotel") return mapOf("success" to false, "errorCode" to "UNSUPPORTED_EVENT", "errorMessage" to "No $type events here")
        val event = eventOf(trip, eventId, "HOTEL")
        val city = Backend.data.cities.firstOrNull { it.id == trip["destinationId"] }
        event["hid"] = r.param("hid")?.ifEmpty { null }
        event["cityId"] = city?.id
        // located at the hotel of the data set that the editor's picker gave, else at the trip's destination
        val hotel = Backend.data.hotels.firstOrNull { it.id == event["hid"] }
        event["place"] = mapOf("name" to r.param("hotelName"), "rawAddress" to r.param("address"), "phoneNumber" to r.param("phoneNumber"),
            "website" to r.param("website"), "city" to city?.name, "cityId" to city?.id, "latitude" to (hotel?.lat ?: city?.lat),
            "longitude" to (hotel?.lon ?: city?.lon), "timeZoneId" to (r.param("checkinTimeZoneId") ?: city?.timeZone))
        event["checkinTimestamp"] = wallClock(r, "checkin")
        event["checkoutTimestamp"] = wallClock(r, "checkout")
        event["roomDescription"] = r.param("roomDescription")
        return saved(user, trip, event, r)
    }

    /** The user's trip that holds the event [eventId], else the one the request names. */
    fun tripOf(user: String, eventId: Int?, r: Request): MutableMap<String, Any?>? {
        val mine = tripsOf(user)
        return synchronized(mine) { mine.values.firstOrNull { t -> eventId != null && events(t).any { it["tripEventId"] == eventId } } ?: mine[r.param("tripId")] }
    }

    /** The event [eventId] of [trip], else a new one of [type] added to it. */
    fun eventOf(trip: MutableMap<String, Any?>, eventId: Int?, type: String) = events(trip).firstOrNull { it["tripEventId"] == eventId }
        ?: mutableMapOf<String, Any?>("tripEventId" to nextEventId(), "type" to type, "createdType" to null).also { events(trip) += it }

    /** The fields every editor sends kept on [event], and the trip, changed now, in the answer. */
    fun saved(user: String, trip: MutableMap<String, Any?>, event: MutableMap<String, Any?>, r: Request): Any {
        event["confirmationNumber"] = r.param("confirmationNumber")
        event["notes"] = r.param("notes")
        event["modifiedDate"] = System.currentTimeMillis()
        event["createdOrModifiedByCurrentUser"] = true
        trip["mtime"] = System.currentTimeMillis()
        return summariesAnd(user, trip + ("focusTripEventId" to event["tripEventId"]))
    }

    /** A flight the user entered: its airline from the data set, its airports with their cities' zones, its times as the editor sent them. */
    private fun editFlight(user: String, trip: MutableMap<String, Any?>, eventId: Int?, r: Request): Any {
        val event = eventOf(trip, eventId, "FLIGHT")
        val airline = Backend.data.airline(r.param("airlineCode").orEmpty())
        val segment = mapOf("layover" to false, "departureAirportCode" to r.param("departureAirportCode"), "arrivalAirportCode" to r.param("arrivalAirportCode"),
            "departurePlace" to place(r.param("departureAirportCode")), "arrivalPlace" to place(r.param("arrivalAirportCode")),
            "departureTimestamp" to wallClock(r, "departure"), "arrivalTimestamp" to wallClock(r, "arrival"),
            "durationMinutes" to (instant(wallClock(r, "arrival"), place(r.param("arrivalAirportCode"))?.get("timeZoneId")) -
                instant(wallClock(r, "departure"), place(r.param("departureAirportCode"))?.get("timeZoneId"))) / 60_000,
            "marketingAirlineCode" to r.param("airlineCode"), "marketingCarrierName" to (airline?.name ?: r.param("airlineName")),
            "marketingCarrierNumber" to r.param("flightNumber"), "operatingCarrierName" to (airline?.name ?: r.param("airlineName")))
        event["legs"] = listOf(mapOf("segments" to listOf(segment), "checkinUrl" to airline?.website))
        event["tripId"] = trip["encodedTripId"]
        event["airlineName"] = airline?.name ?: r.param("airlineName")
        return saved(user, trip, event, r)
    }

    /** An airport as a trip's place: its name, city and the city's zone. */
    fun place(code: String?) = Backend.data.airport(code.orEmpty())?.let {
        mapOf("name" to it.name, "city" to it.city.name, "cityId" to it.cityId, "latitude" to it.lat, "longitude" to it.lon, "timeZoneId" to it.city.timeZone)
    }

    /** The trip [from] merged into the trip [into]: its events and notes go there, it is deleted, and the other trip spans both. */
    private fun merge(user: String, from: String?, into: String?): Any {
        val mine = tripsOf(user)
        val trip = synchronized(mine) {
            val old = mine[from] ?: return notFound()
            val target = mine[into]?.takeIf { it !== old } ?: return notFound()
            events(target) += events(old)
            target["startTimestamp"] = minOf(target["startTimestamp"] as Long, old["startTimestamp"] as Long)
            target["endTimestamp"] = maxOf(target["endTimestamp"] as Long, old["endTimestamp"] as Long)
            target["mtime"] = System.currentTimeMillis()
            mine.remove(from)
            target
        }
        TripNotesApiArea.move(from!!, into!!)
        return summariesAnd(user, trip)
    }

    /** A new trip of [user] shared with the people all of the user's new trips are shared with (TripsPreferencesApiArea). */
    fun autoShare(user: String, trip: MutableMap<String, Any?>) = TripsPreferencesApiArea.newTripsSharesOf(user).forEach {
        TripSharingApiArea.share(trip, TripSharingApiArea.uidOf(it["emailAddress"].toString()), it["emailAddress"], it["editor"] == true)
    }

    /** A trip id never handed out before in this run. */
    fun newTripId() = "T" + (10000 + Backend.state.of("trips.lastTripId") { java.util.concurrent.atomic.AtomicInteger() }.getAndIncrement())

    @Suppress("UNCHECKED_CAST")
    fun events(trip: MutableMap<String, Any?>) = trip.getOrPut("eventDetails") { ArrayList<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    fun nextEventId() = 5001 + Backend.state.of("trips.lastEventId") { java.util.concurrent.atomic.AtomicInteger() }.getAndIncrement()

    /** The editor's day (UTC midnight), hour and minute under [prefix], as a trip timestamp (wall-clock time read as UTC). */
    fun wallClock(r: Request, prefix: String): Long =
        (r.param("${prefix}Date")?.toLongOrNull() ?: 0L) + (r.param("${prefix}Hour")?.toLongOrNull() ?: 0L) * 3_600_000 +
            (r.param("${prefix}Minute")?.toLongOrNull() ?: 0L) * 60_000

    /** The trip timestamp [wallClock] (wall-clock time read as UTC) as the instant it is in the zone [zone] (UTC when none), in milliseconds. */
    fun instant(wallClock: Long, zone: Any?) =
        Instant.ofEpochMilli(wallClock).atZone(ZoneOffset.UTC).toLocalDateTime().atZone(java.time.ZoneId.of(zone?.toString() ?: "UTC")).toInstant().toEpochMilli()

    /**
     * The timeline: a day for each day an event begins or ends on, its moments (a flight's departures, a stay's check-in and check-out, another event's own moments) in time order;
     * the saved events (SaveForLaterApiArea) that begin on one day are one saved group that day.
     */
    private fun timeline(trip: Map<String, Any?>): List<Map<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        val events = trip["eventDetails"] as? List<Map<String, Any?>> ?: return emptyList()
        val fragments = events.flatMap { e ->
            if (e["type"] == "FLIGHT") return@flatMap (e["legs"] as List<Map<String, Any?>>).flatMapIndexed { leg, l ->
                (l["segments"] as List<Map<String, Any?>>).flatMapIndexed { seg, s ->
                    if (s["layover"] == true) emptyList() else listOf(mapOf("tripEventId" to e["tripEventId"], "legnum" to leg, "segnum" to seg, "timeZoneId" to (s["departurePlace"] as? Map<*, *>)?.get("timeZoneId"),
                        "timestamp" to s["departureTimestamp"], "type" to e["type"], "subtype" to "BEGIN"))
                }
            }
            (e["timelineFragments"] as? List<Map<String, Any?>>)?.let { own ->
                return@flatMap own.map { mapOf("tripEventId" to e["tripEventId"], "legnum" to 0, "segnum" to 0, "type" to e["type"]) + it }
            }
            val tz = (e["place"] as? Map<*, *>)?.get("timeZoneId")
            listOf("CHECKIN" to e["checkinTimestamp"], "CHECKOUT" to e["checkoutTimestamp"]).map { (subtype, time) ->
                mapOf("tripEventId" to e["tripEventId"], "legnum" to 0, "segnum" to 0, "timeZoneId" to tz, "timestamp" to time, "type" to e["type"], "subtype" to subtype)
            }
        }.sortedBy { it["timestamp"] as Long }
        val saved = events.filter { it["saved"] == true }.map { it["tripEventId"] }.toSet()
        val (moments, savedMoments) = fragments.partition { it["tripEventId"] !in saved }
        val groups = savedMoments.distinctBy { it["tripEventId"] }.groupBy { (it["timestamp"] as Long) / 86_400_000 }.values.map {
            it.first() + mapOf("type" to "SAVED_GROUP", "subtype" to null, "savedGroupEventIds" to it.map { f -> f["tripEventId"] })
        }
        return (moments + groups).sortedBy { it["timestamp"] as Long }.groupBy { (it["timestamp"] as Long) / 86_400_000 }.map { (day, list) ->
            mapOf("id" to "${trip["encodedTripId"]}-$day", "dateTimestamp" to day * 86_400_000, "cityName" to trip["destination"], "fragments" to list)
        }
    }

    /** Whether the trip has not ended yet (its end day is today or later). */
    fun upcoming(trip: Map<String, Any?>): Boolean {
        val end = Instant.ofEpochMilli(trip["endTimestamp"] as Long).atZone(ZoneOffset.UTC).toLocalDate()
        return !end.isBefore(LocalDate.now(ZoneOffset.UTC))
    }

    /** The trip as TripDetails reads it. */
    fun details(trip: Map<String, Any?>): Map<String, Any?> = trip + mapOf(
        "upcoming" to upcoming(trip), "timeline" to timeline(trip), "eventDetails" to (trip["eventDetails"] ?: emptyList<Any>()),
        "tripShares" to (trip["shares"] as? List<*>).orEmpty().let { if (it.isEmpty()) it else listOf(owner) + it },
        "publicAccess" to (trip["publicAccess"] ?: false), "displayMessages" to emptyList<Any>(),
    ) - "shares"

    private val owner = mapOf("editor" to true, "accountConfirmed" to true, "owner" to true, "currentUser" to true, "displayName" to null)

    /** The trip as TripSummary reads it (with requests for approval, a business trip: TripApproverServiceArea). */
    fun summary(trip: Map<String, Any?>): Map<String, Any?> = mapOf(
        "encodedTripId" to trip["encodedTripId"], "mtime" to trip["mtime"], "ctid" to trip["destinationId"], "destinationId" to trip["destinationId"],
        "destinationName" to trip["destination"], "tripName" to trip["tripName"], "startTimestamp" to trip["startTimestamp"],
        "endTimestamp" to trip["endTimestamp"], "editor" to true, "owner" to true, "upcoming" to upcoming(trip), "majorTypes" to "",
    ) + TripApproverServiceArea.summaryOf(trip["encodedTripId"])

    /** The account id of the user who owns trip [id], or null when no user has it. */
    fun ownerOf(id: String?): String? = synchronized(trips) { trips.entries.firstOrNull { id in it.value }?.key }

    private fun emailOf(uid: String) = HotelsCombinedServiceArea.byUid(uid)?.email

    /** Other users' trips shared with [user] (by account id or e-mail address): (owner, trip, the user's share). */
    fun sharedWith(user: String): List<Triple<String, MutableMap<String, Any?>, Map<String, Any?>>> {
        val email = emailOf(user)
        val others = synchronized(trips) { trips.filterKeys { it != user }.mapValues { (_, m) -> synchronized(m) { m.values.toList() } } }
        return others.flatMap { (owner, list) ->
            list.mapNotNull { trip ->
                synchronized(trip) { TripSharingApiArea.shares(trip).firstOrNull { it["encodedUid"] == user || it["displayName"].toString().equals(email, true) } }
                    ?.let { Triple(owner, trip, it) }
            }
        }
    }

    /** Another user's trip [tripId] shared with [user]: (owner, trip, the user's share), or null. */
    fun sharedTrip(user: String, tripId: String?) = sharedWith(user).firstOrNull { it.second["encodedTripId"] == tripId }

    /** A trip shared with the caller by [owner], as TripDetails reads it: the caller edits it only when the share says so. */
    private fun detailsFor(owner: String, trip: Map<String, Any?>, share: Map<String, Any?>): Map<String, Any?> {
        val ownerName = emailOf(owner)
        val details = details(trip)
        @Suppress("UNCHECKED_CAST")
        val shares = (details["tripShares"] as List<Map<String, Any?>>).map {
            if (it["owner"] == true) it + mapOf("currentUser" to false, "displayName" to ownerName, "encodedUid" to owner)
            else it + ("currentUser" to (it === share))
        }
        return details + mapOf("permissions" to mapOf("owner" to false, "editor" to (share["editor"] == true), "friend" to true), "tripShares" to shares)
    }

    /** The user's trips, and those shared with the user: upcoming ones soonest first, past ones latest first, as TripSummariesResponse reads them. */
    fun summaries(user: String): Map<String, Any?> {
        val own = tripsOf(user).let { synchronized(it) { it.values.toList() } }.map { it to summary(it) }
        val shared = sharedWith(user).map { (owner, trip, share) ->
            val ownerName = emailOf(owner)
            trip to summary(trip) + mapOf("owner" to false, "editor" to (share["editor"] == true), "encodedOwnerUid" to owner, "sharedName" to ownerName)
        }
        val (upcoming, past) = (own + shared).partition { upcoming(it.first) }
        return mapOf(
            "success" to true,
            "upcomingSummaries" to upcoming.sortedBy { it.first["startTimestamp"] as Long }.map { it.second },
            "pastSummaries" to past.sortedByDescending { it.first["startTimestamp"] as Long }.map { it.second },
            "displayMessages" to emptyList<Any>(),
        )
    }

    fun summariesAnd(user: String, trip: Map<String, Any?>) = summaries(user) + ("trip" to details(trip))
}
