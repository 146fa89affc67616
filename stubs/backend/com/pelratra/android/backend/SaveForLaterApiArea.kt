/*
 * Part of the backend stand-in (see Backend.kt): trips/network/SaveForLaterApi: search results a signed-in user saves to a
 * trip (a car search's offer, a flight search's trip, a stays search's hotel), to one of the user's trips or to a new one
 * named by the user at the result's city and days (TripEditServiceArea's new trip). A hotel's price alert switch saves the
 * stay with no trip named: to the user's trip at its city over its days, else to a new trip named after the city; the
 * saved stay carries the hotel's price alert for its dates, rooms and guests (PriceAlertsApiArea), by which the app
 * knows the hotel is saved, and unsaving removes it. A saved result is a saved event of the trip (TripApiArea's
 * trips), with the price it had when saved, and the trip's timeline shows it in its saved group. Which results of a
 * product are saved (the results' save marks), whether one is, unsaving, and marking one booked: it becomes a booked
 * event of the trip, on its own days. A trip's price update (of the user's own trip or one shared with the user, as the
 * app's trips refresh asks for every upcoming trip) starts one search per saved item, and its poll prices each
 * item again from the data set as the car and flight search areas price them.
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.math.roundToInt

object SaveForLaterApiArea : Area {
    /** Per saved event id, the search its result came from. */
    private val searchOf get() = Backend.state.of("saved.searches") { HashMap<Int, String>() }

    /** Per price-update search id, the saved event it prices again. */
    private val updates get() = Backend.state.of("saved.updates") { HashMap<String, Int>() }

    override fun register(routes: Routes) {
        routes.post("/trips/json/v3/save") { r -> TripApiArea.signedIn(r) { user -> save(user, r) } }
        routes.post("/a/api/trips/v3/save") { r -> TripApiArea.signedIn(r) { user -> save(user, r, toTripOfDays = true) } }
        routes.get("/a/api/trips/v3/isSaved") { r ->
            TripApiArea.signedIn(r) { user -> mapOf("success" to true, "saved" to (savedEvent(user, r.param("searchId"), r.param("resultId")) != null)) }
        }
        routes.get("/trips/json/v3/{product}/getSaved?includeShared=true") { r -> TripApiArea.signedIn(r) { user -> getSaved(user, r) } }
        routes.post("/a/api/trips/v3/deleteSavedEvent") { r ->
            TripApiArea.signedIn(r) { user ->
                val eventId = r.param("tripEventId")?.toIntOrNull() ?: savedEvent(user, r.param("searchId"), r.param("resultId"))?.second?.get("tripEventId") as Int?
                delete(user, null, listOf(eventId))
            }
        }
        routes.post("/trips/json/v3/delete/events/{tripId}") { r ->
            TripApiArea.signedIn(r) { user -> delete(user, r.param("tripId"), r.jsonBody.asJsonArray.map { it.asInt }) }
        }
        routes.post("/trips/json/v3/booked") { r -> TripApiArea.signedIn(r) { user -> markBooked(user, r) } }
        routes.post("/trips/json/v3/update/{tripId}") { r -> TripApiArea.signedIn(r) { user -> startUpdate(user, r.param("tripId")) } }
        routes.post("/trips/json/v3/poll/{tripId}") { r -> TripApiArea.signedIn(r) { user -> poll(user, r) } }
    }

    private fun wallClock(t: LocalDateTime) = t.toInstant(ZoneOffset.UTC).toEpochMilli()

    /** The result [resultId] of search [searchId] as a saved event of a trip, or null when no search of the run has it. */
    private fun eventOf(searchId: String?, resultId: String?): MutableMap<String, Any?>? {
        val now = System.currentTimeMillis()
        val common = mutableMapOf<String, Any?>("tripEventId" to TripApiArea.nextEventId(), "createdType" to "SAVED", "saved" to true,
            "booked" to false, "resultId" to resultId, "createdDate" to now, "modifiedDate" to now, "createdOrModifiedByCurrentUser" to true)
        synchronized(HotelSearchPollArea.searches) { HotelSearchPollArea.searches[searchId] }?.let { stay ->
            val hotel = stay.hotels.firstOrNull { it.id == resultId } ?: return null
            val city = hotel.city
            val address = "${city.name}, ${city.country}"
            val place = mapOf("name" to hotel.name, "rawAddress" to address, "localizedRawAddress" to address, "city" to city.name, "cityId" to city.id,
                "latitude" to hotel.lat, "longitude" to hotel.lon, "timeZoneId" to city.timeZone)
            return (common + mapOf("type" to "HOTEL", "hid" to hotel.id, "cityId" to city.id, "place" to place,
                "checkinTimestamp" to wallClock(stay.checkIn.atStartOfDay()), "checkoutTimestamp" to wallClock(stay.checkOut.atStartOfDay()),
                "numberOfGuests" to stay.adults + stay.children, "numberOfRooms" to stay.rooms, "stars" to hotel.stars, "hotelImageURL" to "/himg/${hotel.id}/1.png",
                "totalPrice" to stay.price(hotel), "currencyCode" to stay.currency,
                // the price as the results list shows it: per night
                "originalPrice" to (stay.price(hotel).toDouble() / stay.nights).roundToInt(),
            )).toMutableMap()
        }
        synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches[searchId] }?.let { search ->
            val offer = search.offer(resultId) ?: return null
            val office = offer.office
            val city = Backend.data.airport(office.airport)!!.city
            val place = mapOf("name" to office.address, "rawAddress" to office.address, "city" to city.name, "cityId" to city.id,
                "latitude" to office.lat, "longitude" to office.lon, "timeZoneId" to city.timeZone)
            val (pickup, dropoff) = wallClock(search.pickup) to wallClock(search.dropoff)
            return (common + mapOf("type" to "CAR_RENTAL", "agencyName" to offer.agency.name, "carType" to offer.carClass.name,
                "carDetails" to offer.carClass.sample, "imageURL" to "/images/cars/classes/${offer.carClass.code.lowercase()}.png", "pickupPlace" to place, "dropoffPlace" to place, "pickupTimestamp" to pickup,
                "dropoffTimestamp" to dropoff, "totalPrice" to offer.total, "currencyCode" to search.currency,
                // the price as the results list shows it: per rental day
                "originalPrice" to (offer.total + search.days - 1) / search.days,
                "timelineFragments" to listOf(
                    mapOf("subtype" to "PICKUP", "timestamp" to pickup, "timeZoneId" to city.timeZone),
                    mapOf("subtype" to "DROPOFF", "timestamp" to dropoff, "timeZoneId" to city.timeZone)),
            )).toMutableMap()
        }
        val search = synchronized(FlightSearchApiArea.searches) { FlightSearchApiArea.searches[searchId]?.first } ?: return null
        val trip = FlightSearchApiArea.trips(search).firstOrNull { it.id == resultId } ?: return null
        val legs = trip.legs.map { lf ->
            val segments = lf.segments.map { s ->
                mapOf("layover" to false, "departureAirportCode" to s.from.code, "arrivalAirportCode" to s.to.code,
                    "departurePlace" to TripApiArea.place(s.from.code), "arrivalPlace" to TripApiArea.place(s.to.code),
                    "departureTimestamp" to wallClock(s.departs), "arrivalTimestamp" to wallClock(s.arrives), "durationMinutes" to s.minutes,
                    "marketingAirlineCode" to lf.flight.airline, "marketingCarrierName" to Backend.data.airline(lf.flight.airline)?.name,
                    "marketingCarrierNumber" to lf.flight.number, "operatingCarrierName" to Backend.data.airline(lf.flight.airline)?.name)
            }
            // a stop's wait between the flight's segments
            val layover = mapOf("layover" to true, "durationMinutes" to FlightSearchApiArea.LAYOVER_MINUTES)
            mapOf("segments" to segments.flatMapIndexed { i, s -> if (i == 0) listOf(s) else listOf(layover, s) })
        }
        val airlines = trip.legs.map { it.flight.airline }.distinct()
        return (common + mapOf("type" to "FLIGHT", "legs" to legs, "airlineName" to airlines.mapNotNull { Backend.data.airline(it)?.name }.joinToString(", "),
            "airlineLogoUrls" to airlines.map { "/img/airlines/$it.png" }, "cabinClass" to search.cabin,
            "priceForAllTravelers" to trip.price, "split" to false, "currencyCode" to search.currency, "originalPrice" to trip.price,
        )).toMutableMap()
    }

    /**
     * Saves the result to the trip the user picked, or to a new trip of the name the user gave, or ([toTripOfDays]) to the
     * user's trip at the result's city whose days meet its days, else a new trip named after the city; answers with the trip.
     */
    private fun save(user: String, r: Request, toTripOfDays: Boolean = false): Any {
        val event = eventOf(r.param("searchId"), r.param("resultId"))
            ?: return mapOf("success" to false, "errorCode" to "RESULT_NOT_FOUND", "errorMessage" to "This result is no longer available")
        val mine = TripApiArea.tripsOf(user)
        val trip = synchronized(mine) {
            r.param("tripId")?.ifEmpty { null }?.let { mine[it] ?: return TripApiArea.notFound() }
                ?: (if (toTripOfDays) tripOfDays(mine.values, event) else null)
                ?: TripEditServiceArea.newTrip(if (toTripOfDays) cityOf(event)?.name else r.param("tripName"), event)
                    ?.also { mine[it["encodedTripId"] as String] = it; TripApiArea.autoShare(user, it) }
                ?: return mapOf("success" to false, "errorCode" to "INVALID_TRIP_NAME", "errorMessage" to "Enter a name for the new trip")
        }
        if ("legs" in event) event["tripId"] = trip["encodedTripId"]
        if ("hid" in event) event["alertId"] = PriceAlertsApiArea.watchStay(user, Backend.data.hotels.first { it.id == event["hid"] },
            synchronized(HotelSearchPollArea.searches) { HotelSearchPollArea.searches.getValue(r.param("searchId")!!) })
        TripApiArea.events(trip) += event
        synchronized(searchOf) { searchOf[event["tripEventId"] as Int] = r.param("searchId")!! }
        trip["mtime"] = System.currentTimeMillis()
        return TripApiArea.summariesAnd(user, trip)
    }

    /** A saved stay's city: its hotel's. */
    private fun cityOf(event: Map<String, Any?>) = Backend.data.city((event["place"] as? Map<*, *>)?.get("cityId").toString())

    /** Of [trips], the one at the city of the saved stay [event] whose days meet the stay's days. */
    private fun tripOfDays(trips: Collection<MutableMap<String, Any?>>, event: Map<String, Any?>): MutableMap<String, Any?>? {
        val city = cityOf(event) ?: return null
        return trips.firstOrNull { t ->
            t["destinationId"] == city.id && t["startTimestamp"] as Long <= event["checkoutTimestamp"] as Long && t["endTimestamp"] as Long >= event["checkinTimestamp"] as Long
        }
    }

    /** Whether search [saved] (a saved result's) and search [asked] are one: the same search, or stays searches of the same dates, rooms and guests. */
    private fun sameSearch(saved: String?, asked: String?): Boolean {
        if (saved == asked) return true
        val (a, b) = synchronized(HotelSearchPollArea.searches) { HotelSearchPollArea.searches[saved] to HotelSearchPollArea.searches[asked] }
        return a != null && b != null && a.checkIn == b.checkIn && a.checkOut == b.checkOut && a.rooms == b.rooms && a.adults + a.children == b.adults + b.children
    }

    /** The user's trip and saved event of result [resultId] of search [searchId] (of a stays search of the same stay, for a hotel). */
    private fun savedEvent(user: String, searchId: String?, resultId: String?): Pair<MutableMap<String, Any?>, MutableMap<String, Any?>>? {
        val mine = TripApiArea.tripsOf(user)
        return synchronized(mine) {
            mine.values.firstNotNullOfOrNull { t ->
                TripApiArea.events(t).firstOrNull { it["saved"] == true && it["resultId"] == resultId && sameSearch(searchOf[it["tripEventId"]], searchId) }?.let { t to it }
            }
        }
    }

    /** The day a saved event begins on: a car's pick-up, a stay's check-in, a flight's first departure. */
    @Suppress("UNCHECKED_CAST")
    private fun startDay(event: Map<String, Any?>): LocalDate {
        val start = event["pickupTimestamp"] as Long? ?: event["checkinTimestamp"] as Long?
            ?: ((event["legs"] as List<Map<String, Any?>>).first()["segments"] as List<Map<String, Any?>>).first()["departureTimestamp"] as Long
        return LocalDate.ofEpochDay(start / 86_400_000)
    }

    /** The user's saved results of one product whose days begin within the dates asked, as GetSavedResponse reads them. */
    private fun getSaved(user: String, r: Request): Any {
        val type = mapOf("car" to "CAR_RENTAL", "flight" to "FLIGHT", "hotel" to "HOTEL")[r.param("product")]
        val from = r.param("fromDate")?.let { LocalDate.parse(it) }
        val to = r.param("toDate")?.let { LocalDate.parse(it) }
        val mine = TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }
        val saved = mine.flatMap { t ->
            TripApiArea.events(t).filter { e ->
                e["saved"] == true && e["type"] == type && startDay(e).let { (from == null || !it.isBefore(from)) && (to == null || !it.isAfter(to)) }
            }.map { mapOf("encodedTripId" to t["encodedTripId"], "tripName" to t["tripName"], "resultId" to it["resultId"], "timeSaved" to it["createdDate"]) }
        }
        return mapOf("success" to true, "saved" to saved)
    }

    /** Removes the saved events [eventIds] (of trip [tripId], when named) and their stays' price alerts; answers with the trip they were in. */
    private fun delete(user: String, tripId: String?, eventIds: List<Int?>): Any {
        val mine = TripApiArea.tripsOf(user)
        val trip = synchronized(mine) {
            val trip = (tripId?.let { mine[it] } ?: mine.values.firstOrNull { t -> TripApiArea.events(t).any { it["tripEventId"] in eventIds } })
                ?: return TripApiArea.notFound()
            val removed = TripApiArea.events(trip).filter { it["saved"] == true && it["tripEventId"] in eventIds }
            if (!TripApiArea.events(trip).removeAll(removed)) return TripApiArea.notFound()
            PriceAlertsApiArea.remove(user, removed.mapNotNull { it["alertId"] })
            trip.also { it["mtime"] = System.currentTimeMillis() }
        }
        return TripApiArea.summariesAnd(user, trip)
    }

    /** The saved event becomes a booked event of its trip, with the user's confirmation number. */
    private fun markBooked(user: String, r: Request): Any {
        val eventId = r.param("tripEventId")?.toIntOrNull()
        val mine = TripApiArea.tripsOf(user)
        val trip = synchronized(mine) { mine[r.param("encodedTripId")] } ?: return TripApiArea.notFound()
        val event = TripApiArea.events(trip).firstOrNull { it["tripEventId"] == eventId && it["saved"] == true } ?: return TripApiArea.notFound()
        event += mapOf("saved" to false, "booked" to true, "confirmationNumber" to r.param("confNumber")?.ifEmpty { null }, "modifiedDate" to System.currentTimeMillis())
        trip["mtime"] = System.currentTimeMillis()
        return mapOf("success" to true, "trip" to TripApiArea.details(trip))
    }

    /** The user's own trip [tripId], or another user's trip shared with the user. */
    private fun readable(user: String, tripId: String?) = TripApiArea.tripsOf(user).let { synchronized(it) { it[tripId] } }
        ?: TripApiArea.sharedTrip(user, tripId)?.second

    /** Starts pricing the trip's saved items again: one search for each, running until polled. */
    private fun startUpdate(user: String, tripId: String?): Any {
        val trip = readable(user, tripId) ?: return TripApiArea.notFound()
        val items = TripApiArea.events(trip).filter { it["saved"] == true && synchronized(searchOf) { it["tripEventId"] in searchOf } }
        val searches = synchronized(updates) {
            items.associate { e -> "sfl-$tripId-${e["tripEventId"]}-${updates.size}".also { updates[it] = e["tripEventId"] as Int } to listOf(e["resultId"] as String) }
        }
        return mapOf("success" to true, "searchIdsToResultIds" to searches, "searchStatuses" to searches.mapValues { "RUNNING" })
    }

    /** The searches polled, each complete with its saved item priced now: the item's result as its search area answers it. */
    private fun poll(user: String, r: Request): Any {
        val trip = readable(user, r.param("tripId")) ?: return TripApiArea.notFound()
        val asked = r.jsonBody.asJsonObject.getAsJsonObject("searches")?.keySet().orEmpty()
        val results = asked.mapNotNull { id ->
            val event = synchronized(updates) { updates[id] }?.let { eventId -> TripApiArea.events(trip).firstOrNull { it["tripEventId"] == eventId } } ?: return@mapNotNull null
            priced(id, event)?.plus("tripEventId" to event["tripEventId"])
        }
        return mapOf("success" to true, "searchStatuses" to asked.associateWith { "COMPLETE" }, "results" to results)
    }

    /** The saved [event]'s result searched again now as search [id]: its offer or trip alone, or null when the data set no longer has it. */
    private fun priced(id: String, event: Map<String, Any?>): Map<String, Any?>? {
        val searchId = synchronized(searchOf) { searchOf[event["tripEventId"]] }
        val resultId = event["resultId"]
        synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches[searchId] }?.let { s ->
            val again = CarSearch(id, s.pickupAirports, s.dropoffAirports, s.pickup, s.dropoff, s.driverAge, s.currency, s.carClasses)
            val answer = CarSearchApiArea.poll(again, false)
            @Suppress("UNCHECKED_CAST")
            val result = (answer["results"] as List<Map<String, Any?>>).firstOrNull { it["id"] == resultId } ?: return null
            return answer + mapOf("results" to listOf(result), "sortMap" to mapOf("recommended" to listOf(0), "price" to listOf(0), "distance" to listOf(0)))
        }
        val s = synchronized(FlightSearchApiArea.searches) { FlightSearchApiArea.searches[searchId]?.first } ?: return null
        val again = FlightSearchApiArea.Search(id, s.legs, s.cabin, s.adults, s.seated, s.lapInfants, s.bags, s.sites, s.currency)
        val trip = FlightSearchApiArea.trips(again).firstOrNull { it.id == resultId } ?: return null
        return FlightSearchApiArea.answer(again, listOf(trip), true)
    }
}
