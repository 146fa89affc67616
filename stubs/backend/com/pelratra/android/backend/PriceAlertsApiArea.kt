/*
 * Part of the backend stand-in (see Backend.kt): pricealerts/repo/PriceAlertsApi: the user's price alerts (list, create,
 * edit = pause/resume, renew, delete), kept per user for the run. A user is the session's signed-in user, else the
 * device's session token. Each read prices an alert afresh from the data set: a flight alert the cheapest fare of its
 * route on its dates (or in its time frame, or to each city of its region) for its travellers and cabin, a hotel alert
 * the cheapest stay of its city (or its hotel) for its rooms, guests and nights. An alert whose dates have passed is
 * expired. A request without its origin, destination, city or dates is refused. A stay saved to a trip
 * (SaveForLaterApiArea) brings its hotel's alert for its dates, rooms and guests, and unsaving it removes the alert.
 */
package com.pelratra.android.backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

object PriceAlertsApiArea : Area {
    /** An alert as created: the request's fields, its owner, and what the user changed since. */
    class Alert(val id: String, val owner: String, val created: Long, val request: JsonObject) {
        var paused = false
        var currency: String = request.str("currencyCode") ?: "USD"
        /** The price when created or last renewed: the alert's previous price. */
        var previousPrice: Int? = null
    }

    private class Alerts {
        val all = ArrayList<Alert>()
        val ids = AtomicInteger(1000)
    }

    private val alerts get() = Backend.state.of("pricealerts") { Alerts() }

    override fun register(routes: Routes) {
        routes.get("/a/api/alert/list?includeExpired=true&includeHotels=true&includePriceDropAlerts=true") { r ->
            val owner = owner(r) ?: return@get invalidSession()
            val mine = synchronized(alerts) { alerts.all.filter { it.owner == owner } }
            mine.map { answer(it) }
        }
        routes.post("/a/api/alert/create") { r ->
            val owner = owner(r) ?: return@post invalidSession()
            val request = r.jsonBody.asJsonObject
            refusal(request)?.let { return@post error(400, "INVALID_ALERT", it) }
            val alert = synchronized(alerts) {
                Alert(alerts.ids.incrementAndGet().toString(), owner, System.currentTimeMillis() / 1000, request).also { alerts.all += it }
            }
            alert.previousPrice = price(alert).first
            answer(alert)
        }
        routes.post("/a/api/alert/edit") { r ->
            val body = r.jsonBody.asJsonObject
            val alert = find(r, body.str("alertId")) ?: return@post error(404, "ALERT_NOT_FOUND", "No such alert")
            body.get("paused")?.takeIf { !it.isJsonNull }?.let { alert.paused = it.asBoolean }
            answer(alert)
        }
        routes.post("/a/api/alert/renew") { r ->
            val alert = find(r, r.param("alertId")) ?: return@post error(404, "ALERT_NOT_FOUND", "No such alert")
            if (expired(alert)) return@post error(400, "ALERT_DATES_PASSED", "The dates of this alert have passed")
            alert.paused = false
            r.param("currencyCode")?.takeIf { it.isNotEmpty() }?.let { alert.currency = it }
            alert.previousPrice = price(alert).first
            answer(alert)
        }
        routes.post("/a/api/alert/delete") { r ->
            val alert = find(r, r.param("alertId")) ?: return@post error(404, "ALERT_NOT_FOUND", "No such alert")
            synchronized(alerts) { alerts.all.remove(alert) }
            Response(200)
        }
    }

    /** A hotel alert of [owner] (a signed-in user) for [hotel] on the dates, rooms and guests of [stay], as a saved stay brings it; its id. */
    fun watchStay(owner: String, hotel: Hotel, stay: HotelSearchPollArea.Stay): String {
        val request = JsonObject().apply {
            addProperty("alertType", "HOTEL_ALERT_EXACT_DATES")
            addProperty("hotelId", hotel.id)
            addProperty("cityId", hotel.cityId)
            addProperty("departDate", epoch(stay.checkIn))
            addProperty("returnDate", epoch(stay.checkOut))
            addProperty("rooms", stay.rooms)
            addProperty("hotelTravellers", stay.adults + stay.children)
            addProperty("currencyCode", stay.currency)
        }
        val alert = synchronized(alerts) {
            Alert(alerts.ids.incrementAndGet().toString(), owner, System.currentTimeMillis() / 1000, request).also { alerts.all += it }
        }
        alert.previousPrice = price(alert).first
        return alert.id
    }

    /** Removes the alerts [ids] of [owner] (those of the saved stays it unsaved). */
    fun remove(owner: String, ids: Collection<Any?>) = synchronized(alerts) { alerts.all.removeIf { it.owner == owner && it.id in ids } }

    private fun owner(r: Request): String? = r.session?.let { it.userId ?: "device:" + it.token }

    private fun find(r: Request, id: String?): Alert? {
        val owner = owner(r) ?: return null
        return synchronized(alerts) { alerts.all.firstOrNull { it.id == id && it.owner == owner } }
    }

    private fun error(status: Int, code: String, message: String) =
        Response(status, mapOf("errorCode" to code, "errorMessage" to message, "errors" to listOf(mapOf("code" to code, "description" to message))))

    /** A call without a known session: the app asks for a new session and tries again. */
    private fun invalidSession() = error(401, "INVALID_SESSION", "Session expired or unknown")

    // ---- the request ----

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
    private fun JsonObject.int(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt
    private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
    /** Dates come as epoch seconds (noon UTC of the day). */
    private fun JsonObject.date(name: String): LocalDate? =
        get(name)?.takeIf { !it.isJsonNull }?.asLong?.let { java.time.Instant.ofEpochSecond(it).atOffset(ZoneOffset.UTC).toLocalDate() }

    private fun type(a: Alert) = a.request.str("alertType").orEmpty()
    private fun isHotel(a: Alert) = type(a) == "HOTEL_ALERT_EXACT_DATES"
    private fun isTopCities(a: Alert) = type(a).startsWith("FLIGHT_ALERT_TOP_CITIES")

    private val types = setOf("FLIGHT_ALERT_EXACT_DATES", "FLIGHT_ALERT_ANYTIME", "FLIGHT_ALERT_MONTHLY", "FLIGHT_ALERT_UPCOMING_WEEKEND",
        "FLIGHT_ALERT_TOP_CITIES_ANYTIME", "FLIGHT_ALERT_TOP_CITIES_MONTHLY", "FLIGHT_ALERT_TOP_CITIES_UPCOMING_WEEKEND", "HOTEL_ALERT_EXACT_DATES")

    /** Why a creation request is refused, or null when it is complete. */
    private fun refusal(q: JsonObject): String? {
        val type = q.str("alertType")
        val today = LocalDate.now()
        return when {
            type !in types -> "Unknown alert type"
            type == "HOTEL_ALERT_EXACT_DATES" -> when {
                q.str("hotelId")?.let { id -> Backend.data.hotels.none { it.id == id } } == true -> "Unknown hotel"
                q.str("hotelId") == null && q.str("cityId")?.let { Backend.data.city(it) } == null -> "No destination"
                q.date("departDate") == null || q.date("returnDate") == null -> "No dates"
                q.date("departDate")!!.isBefore(today) || !q.date("returnDate")!!.isAfter(q.date("departDate")!!) -> "Invalid dates"
                else -> null
            }
            airportsOf(q.str("baseAirportCode")).isEmpty() -> "No origin"
            type!!.startsWith("FLIGHT_ALERT_TOP_CITIES") -> null
            airportsOf(q.str("destinationAirportCode")).isEmpty() -> "No destination"
            type == "FLIGHT_ALERT_EXACT_DATES" -> when {
                q.date("departDate") == null || (!q.bool("oneWay") && q.date("returnDate") == null) -> "No dates"
                q.date("departDate")!!.isBefore(today) || (!q.bool("oneWay") && q.date("returnDate")!!.isBefore(q.date("departDate")!!)) -> "Invalid dates"
                else -> null
            }
            else -> null
        }
    }

    // ---- prices from the data set ----

    /** An airport code, or a city's metro code (its id's prefix, "NYC") for all its airports. */
    private fun airportsOf(code: String?): List<Airport> {
        if (code == null) return emptyList()
        Backend.data.airport(code)?.let { return listOf(it) }
        return Backend.data.airports.filter { it.cityId.substringBefore('-').equals(code, true) }
    }

    private fun fare(f: Flight, cabin: String?): Int? = when (cabin?.take(1)?.lowercase()) {
        "p" -> f.fares.premium
        "b" -> f.fares.business
        "f" -> f.fares.first
        else -> f.fares.economy
    }

    /** What the alert's travellers pay together for one adult's fare: children and seat infants 75 %, lap infants 10 %. */
    private fun travellersPrice(q: JsonObject, fare: Int): Int {
        val adults = listOf("travelersAdult", "travelersStudent", "travelersSenior", "travelersYouth").sumOf { q.int(it) ?: 0 }
        val seated = (q.int("travelersChild") ?: 0) + (q.int("travelersSeatInfant") ?: 0)
        return (fare * adults + fare * 0.75 * seated + fare * 0.1 * (q.int("travelersLapInfant") ?: 0)).roundToInt()
    }

    /** The cheapest flight of a leg on one of [dates]: (flight, its date, its fare). */
    private fun cheapest(from: List<Airport>, to: List<Airport>, dates: List<LocalDate>, cabin: String?, nonstop: Boolean): Triple<Flight, LocalDate, Int>? =
        dates.flatMap { d ->
            Backend.data.flights.filter { f ->
                from.any { it.code == f.from } && to.any { it.code == f.to } && f.fliesOn(d) && (!nonstop || f.via.isEmpty()) && fare(f, cabin) != null
            }.map { Triple(it, d, fare(it, cabin)!!) }
        }.minByOrNull { it.third }

    /** The days a flexible date stands for. */
    private fun flex(date: LocalDate, key: String?): List<LocalDate> {
        val (before, after) = when (key?.lowercase()) {
            "minusone" -> 1 to 0
            "plusone" -> 0 to 1
            "plusminusone" -> 1 to 1
            "plusminustwo" -> 2 to 2
            "plusminusthree" -> 3 to 3
            else -> 0 to 0
        }
        return (-before..after).map { date.plusDays(it.toLong()) }.filter { !it.isBefore(LocalDate.now()) }
    }

    /** A round trip for one adult in economy within a time frame: departures and, per departure, the return days. */
    private fun frame(q: JsonObject): List<Pair<LocalDate, List<LocalDate>>> {
        val tomorrow = LocalDate.now().plusDays(1)
        val type = q.str("alertType").orEmpty()
        return when {
            type.endsWith("UPCOMING_WEEKEND") -> (0L until 56L).map { tomorrow.plusDays(it) }.filter { it.dayOfWeek == DayOfWeek.FRIDAY }
                .map { it to listOf(it.plusDays(2)) }
            type.endsWith("MONTHLY") -> {
                val month = q.str("travelMonthCode")?.let { YearMonth.parse(it, DateTimeFormatter.ofPattern("yyyyMM")) } ?: YearMonth.from(tomorrow)
                (1..month.lengthOfMonth()).map { month.atDay(it) }.filter { !it.isBefore(tomorrow) }.map { d -> d to (2L..7L).map { d.plusDays(it) } }
            }
            else -> (0L until 60L).map { tomorrow.plusDays(it) }.map { d -> d to (2L..7L).map { d.plusDays(it) } }
        }
    }

    /** The cheapest round trip in the alert's time frame to [to]: (price, depart, return, outbound flight). */
    private fun cheapestInFrame(q: JsonObject, from: List<Airport>, to: List<Airport>): Triple<Int, Pair<LocalDate, LocalDate>, Flight>? {
        val nonstop = q.get("stops")?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.asString == "nonstop" } == true
        return frame(q).mapNotNull { (depart, returns) ->
            val out = cheapest(from, to, listOf(depart), "e", nonstop) ?: return@mapNotNull null
            val back = cheapest(to, from, returns, "e", nonstop) ?: return@mapNotNull null
            Triple(out.third + back.third, depart to back.second, out.first)
        }.minByOrNull { it.first }
    }

    /** The alert's current price and the fares behind it, as the alert type's details list them. */
    private fun price(a: Alert): Pair<Int?, List<Map<String, Any?>>> {
        val q = a.request
        val from = airportsOf(q.str("baseAirportCode"))
        val to = airportsOf(q.str("destinationAirportCode"))
        val cabin = q.str("cabinClass")
        return when {
            isHotel(a) -> hotelPrice(q) to emptyList()
            type(a) == "FLIGHT_ALERT_EXACT_DATES" -> {
                val nonstop = q.get("stops")?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.asString == "nonstop" } == true
                val out = q.date("departDate")?.let { cheapest(from, to, flex(it, q.str("departDateFlex")), cabin, nonstop) }
                val back = if (q.bool("oneWay")) null else q.date("returnDate")?.let { cheapest(to, from, flex(it, q.str("returnDateFlex")), cabin, nonstop) }
                val price = if (out == null || (!q.bool("oneWay") && back == null)) null
                    else travellersPrice(q, out.third) + (back?.let { travellersPrice(q, it.third) } ?: 0)
                price to emptyList()
            }
            isTopCities(a) -> {
                val region = q.str("region")
                val fares = Backend.data.cities.filter { region == null || regionOf(it) == region }.mapNotNull { city ->
                    val airports = Backend.data.airportsOf(city.id).filter { it !in from }
                    if (airports.isEmpty()) return@mapNotNull null
                    cheapestInFrame(q, from, airports)?.let { (price, dates, flight) ->
                        mapOf("fare" to price, "airline_code" to flight.airline, "airline_name" to Backend.data.airline(flight.airline)?.name,
                            "dest_name" to city.name, "dest_ac" to flight.to, "depart_date" to epoch(dates.first), "return_date" to epoch(dates.second))
                    }
                }.sortedBy { it["fare"] as Int }
                (fares.firstOrNull()?.get("fare") as Int?) to fares
            }
            else -> {
                val best = cheapestInFrame(q, from, to)
                val fares = best?.let { (price, dates, flight) ->
                    listOf(mapOf("fare" to price, "airline_code" to flight.airline, "airline_name" to Backend.data.airline(flight.airline)?.name,
                        "depart_date" to epoch(dates.first), "return_date" to epoch(dates.second)))
                }.orEmpty()
                best?.first to fares
            }
        }
    }

    /** The cheapest stay: the hotel's nightly rate per room, 20 a night for each guest beyond two a room, for the nights asked. */
    private fun hotelPrice(q: JsonObject): Int? {
        val checkIn = q.date("departDate") ?: return null
        val nights = ChronoUnit.DAYS.between(checkIn, q.date("returnDate") ?: return null).toInt().coerceAtLeast(1)
        val rooms = q.int("rooms") ?: 1
        val guests = q.int("hotelTravellers") ?: 2
        val minStars = q.int("stars") ?: 0
        val hotels = q.str("hotelId")?.let { id -> Backend.data.hotels.filter { it.id == id } }
            ?: Backend.data.hotels.filter { it.cityId == q.str("cityId") && it.stars >= minStars }
        return hotels.minOfOrNull { (it.nightly * rooms + 20 * (guests - 2 * rooms).coerceAtLeast(0)) * nights }
    }

    private val europe = setOf("CH", "DE", "AT", "GB", "FR", "NL", "ES", "IT", "BE", "PT", "IE", "DK", "SE", "NO", "FI", "PL", "CZ", "GR")

    /** A city's region as the top-cities alerts name regions. */
    private fun regionOf(c: City): String? = when (c.countryCode) {
        "US" -> "us"
        "CA" -> "canada"
        "MX" -> "mexico"
        in europe -> "europe"
        else -> null
    }

    private fun epoch(d: LocalDate) = d.atStartOfDay().toEpochSecond(ZoneOffset.UTC)

    /** The alert's dates have passed: its departure (check-in), or its month. */
    private fun expired(a: Alert): Boolean {
        val today = LocalDate.now()
        val q = a.request
        q.date("departDate")?.let { return it.isBefore(today) }
        return q.str("travelMonthCode")?.let { YearMonth.parse(it, DateTimeFormatter.ofPattern("yyyyMM")).isBefore(YearMonth.from(today)) } ?: false
    }

    // ---- the answer ----

    private fun airportFields(prefix: String, code: String?): Map<String, Any?> {
        val airports = airportsOf(code)
        val city = airports.firstOrNull()?.city
        return mapOf("${prefix}AirportCode" to code, "${prefix}AirportName" to city?.let { "${it.name}, ${it.country}" }, "${prefix}AirportCity" to city?.name)
    }

    /** The alert as PriceAlertDeserializer and the details classes read it: all fields at the top level, none null. */
    private fun answer(a: Alert): Map<String, Any?> = fields(a).filterValues { it != null }

    private fun fields(a: Alert): Map<String, Any?> {
        val q = a.request
        val (price, fares) = price(a)
        val out = linkedMapOf<String, Any?>(
            "alertId" to a.id, "alertType" to type(a), "createDate" to a.created, "expired" to expired(a), "paused" to a.paused,
            "currencyCode" to a.currency, "bestPrice" to price, "prevPrice" to a.previousPrice, "maxPrice" to q.int("maxPrice"),
            "frequency" to (q.str("frequency") ?: "WEEKLY"), "deliveryType" to (q.get("deliveryType")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: listOf("PUSH_NOTIFICATION")),
        )
        if (isHotel(a)) {
            val hotel = q.str("hotelId")?.let { id -> Backend.data.hotels.firstOrNull { it.id == id } }
            val city = hotel?.city ?: q.str("cityId")?.let { Backend.data.city(it) }
            out += mapOf("cityId" to city?.id, "cityName" to city?.name, "hotelId" to hotel?.id, "hotelName" to hotel?.name,
                "departDate" to q.date("departDate")?.let(::epoch), "returnDate" to q.date("returnDate")?.let(::epoch),
                "rooms" to (q.int("rooms") ?: 1), "hotelTravellers" to (q.int("hotelTravellers") ?: 2), "stars" to q.int("stars"))
            return out
        }
        out += airportFields("base", q.str("baseAirportCode"))
        listOf("travelersAdult", "travelersStudent", "travelersSenior", "travelersYouth", "travelersChild", "travelersSeatInfant", "travelersLapInfant")
            .forEach { out[it] = q.int(it) ?: if (it == "travelersAdult") 1 else 0 }
        out["nonStop"] = q.get("stops")?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.asString == "nonstop" } == true
        out["fares"] = fares
        when {
            type(a) == "FLIGHT_ALERT_EXACT_DATES" -> {
                out += airportFields("destination", q.str("destinationAirportCode"))
                out += mapOf("oneWay" to q.bool("oneWay"), "departDate" to q.date("departDate")?.let(::epoch),
                    "returnDate" to if (q.bool("oneWay")) null else q.date("returnDate")?.let(::epoch), "cabinClass" to (q.str("cabinClass") ?: "e"),
                    "departDateFlex" to (q.str("departDateFlex") ?: "exact"), "returnDateFlex" to (q.str("returnDateFlex") ?: "exact"))
            }
            isTopCities(a) -> out += mapOf("region" to q.str("region"), "month" to q.str("travelMonthCode"))
            else -> {
                out += airportFields("destination", q.str("destinationAirportCode"))
                out["month"] = q.str("travelMonthCode")
            }
        }
        return out
    }
}
