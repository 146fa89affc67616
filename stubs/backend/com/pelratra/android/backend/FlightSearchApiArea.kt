/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/service/flight/FlightSearchApi: the flight search poll (GET /api/search/V8/flight/poll, FlightPollResponse),
 * the price prediction of a search, and the inline ads (none). A search is the data set's timetable: for each leg
 * (originN, destinationN, depart_dateN) the flights of that route flying that day in the asked cabin; a round trip or
 * multi-city search combines one flight of every leg into a trip (no flight on a leg: no trip). Prices are for the
 * travellers asked (children and seat infants 75 % of an adult's fare, lap infants 10 %), the providers of a flight
 * each asking 4 % more than the one before, plus the airline's bag fees for the checked bags asked, plus the provider's
 * fee for the cheapest of the payment methods asked (the fee assistant's; the data set's payment methods), in the
 * currency the search asks for (the data set's fares are dollars). The first poll
 * answers first-phase, the next polls of its searchid answer complete. Trips come with their legs and segments
 * (a flight with stops is cut into segments at its via airports, with a 50-minute layover each), the sort orders of
 * the trips (sortMap.trip: bestValue, price, duration, depart, arrive: index lists) and the filter data (price,
 * take-off and landing hours, leg duration, stops, airlines, airports, cabins, sites), with each trip's buckets. A
 * business account's results carry its company's travel policy and its requests for approval (TripApproverServiceArea).
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import kotlin.math.roundToInt

object FlightSearchApiArea : Area {
    const val LAYOVER_MINUTES = 50

    /** A search as asked: its legs, travellers, cabin, bags and currency. */
    class Search(val id: String, val legs: List<Triple<List<Airport>, List<Airport>, LocalDate>>, val cabin: String,
                 val adults: Int, val seated: Int, val lapInfants: Int, val bags: Int, val sites: Set<String>?, val currency: String) {
        val travellers: Int get() = adults + seated + lapInfants
        /** The payment methods whose fees the prices include, as the latest poll asked. */
        var paymentMethods: List<String> = emptyList()
        /** What the travellers pay together for one adult's fare. */
        fun forTravellers(fare: Int): Int = (fare * adults + fare * 0.75 * seated + fare * 0.1 * lapInfants).roundToInt()
    }

    /** One flight of one leg on its day: its segments as (from, to, departure, arrival) in local times. */
    class LegFlight(val flight: Flight, val date: LocalDate) {
        val segments: List<Segment> by lazy { segmentsOf(flight, date) }
        val departure: LocalDateTime get() = segments.first().departs
        val arrival: LocalDateTime get() = segments.last().arrives
        val stops: Int get() = flight.via.size
    }

    class Segment(val from: Airport, val to: Airport, val departs: LocalDateTime, val arrives: LocalDateTime, val minutes: Int)

    /** A trip: one flight per leg, its price for all travellers per provider. */
    class Trip(val id: String, val legs: List<LegFlight>, val providers: List<Pair<Provider, Int>>) {
        val price: Int get() = providers.first().second
        val minutes: Int get() = legs.sumOf { it.flight.minutes }
    }

    /** Per searchid, the search and how many polls it has answered. */
    val searches get() = Backend.state.of("flights.searches") { HashMap<String, Pair<Search, MutableList<Int>>>() }

    override fun register(routes: Routes) {
        routes.get("/api/search/V8/flight/poll") { r -> poll(r) }
        routes.get("/api/pricePrediction/V1/flight") { r -> prediction(r.param("searchId")) }
        routes.get("/a/api/inline/V1/flights/list") { _ -> mapOf("inlineAds" to emptyList<Any>()) }
    }

    fun airportsOf(code: String?): List<Airport> {
        val c = code?.substringBefore(',') ?: return emptyList()
        Backend.data.airport(c)?.let { a ->
            // ",nearby": the other airports of its city too
            return if (code.endsWith(",nearby")) Backend.data.airportsOf(a.cityId) else listOf(a)
        }
        return Backend.data.airports.filter { it.cityId.substringBefore('-').equals(c, true) || it.cityId.equals(c, true) }
    }

    fun fare(f: Flight, cabin: String?): Int? = when (cabin?.take(1)?.lowercase()) {
        "p", "w" -> f.fares.premium
        "b", "c" -> f.fares.business
        "f" -> f.fares.first
        else -> f.fares.economy
    }

    private fun search(r: Request): Search {
        val legs = generateSequence(0) { it + 1 }.takeWhile { r.param("origin$it") != null }.map { i ->
            Triple(airportsOf(r.param("origin$i")), airportsOf(r.param("destination$i")), LocalDate.parse(r.param("depart_date$i")))
        }.toList()
        fun n(name: String) = r.param(name)?.toIntOrNull() ?: 0
        val adults = n("adults") + n("students") + n("seniors") + n("youth")
        return Search(UUID.randomUUID().toString().replace("-", "").take(20), legs, r.param("cabin")?.substringBefore(',') ?: "e",
            adults, n("children") + n("seatInfants"), n("lapInfants"), n("bags"),
            r.param("sites")?.split(',')?.filter { it.isNotEmpty() }?.toSet(), r.param("currency") ?: "USD")
    }

    fun segmentsOf(f: Flight, date: LocalDate): List<Segment> {
        val stops = listOf(f.from) + f.via + f.to
        val airports = stops.map { Backend.data.airport(it)!! }
        val distances = airports.zipWithNext { a, b -> HotelSearchPollArea.km(a.lat, a.lon, b.lat, b.lon) }
        val flying = f.minutes - LAYOVER_MINUTES * f.via.size
        var instant = date.atTime(LocalTime.parse(f.departs)).atZone(zone(airports.first())).toInstant()
        return airports.zipWithNext().mapIndexed { i, (a, b) ->
            val minutes = (flying * distances[i] / distances.sum()).roundToInt()
            val departs = instant
            val arrives = departs.plusSeconds(minutes * 60L)
            instant = arrives.plusSeconds(LAYOVER_MINUTES * 60L)
            Segment(a, b, departs.atZone(zone(a)).toLocalDateTime(), arrives.atZone(zone(b)).toLocalDateTime(), minutes)
        }
    }

    private fun zone(a: Airport) = ZoneId.of(a.city.timeZone)

    /** The trips of a search: every combination of one flight per leg, in the order of the timetable. */
    fun trips(s: Search): List<Trip> {
        val perLeg = s.legs.map { (from, to, date) ->
            Backend.data.flights.filter { f ->
                from.any { it.code == f.from } && to.any { it.code == f.to } && f.fliesOn(date) && fare(f, s.cabin) != null
            }.map { LegFlight(it, date) }
        }
        if (perLeg.isEmpty() || perLeg.any { it.isEmpty() }) return emptyList()
        val combos = perLeg.fold(listOf(emptyList<LegFlight>())) { acc, options -> acc.flatMap { c -> options.map { c + it } } }
        return combos.mapIndexed { i, legs ->
            // the providers every flight of the trip is sold by
            val codes = legs.map { it.flight.providers }.reduce { a, b -> a.filter { it in b } }
                .filter { s.sites == null || it in s.sites }
            val base = legs.sumOf { s.forTravellers(fare(it.flight, s.cabin)!!) }
            val bags = legs.sumOf { bagFees(it.flight, s.bags) } * (s.adults + s.seated)
            Trip("T$i-" + legs.joinToString("-") { it.flight.airline + it.flight.number },
                legs, codes.mapIndexed { p, code -> Backend.data.provider(code)!! to ((base * (1 + 0.04 * p)).roundToInt() + bags).let { CurrencyArea.convert(it + paymentFee(code, it, s.paymentMethods), s.currency) } })
        }.filter { it.providers.isNotEmpty() }
    }

    /** The payment methods whose fees a poll or details call asks the prices to include. */
    fun paymentMethodsAsked(r: Request): List<String> =
        if (r.param("payment_fees_enabled") == "true") r.param("payment_methods")?.split(',').orEmpty() else emptyList()

    /** What provider [code] adds to [price] for the cheapest of the payment [methods] (no method: nothing). */
    fun paymentFee(code: String, price: Int, methods: List<String>): Int =
        Backend.data.paymentMethods.filter { it.code in methods }.minOfOrNull { (price * (it.fees[code] ?: 0.0) / 100).roundToInt() } ?: 0

    /** The airline's fees for a traveller's [bags] checked bags on one flight. */
    fun bagFees(f: Flight, bags: Int): Int {
        val a = Backend.data.airline(f.airline) ?: return 0
        return (if (bags >= 1) a.checkedBagFee else 0) + (if (bags >= 2) a.secondBagFee * (bags - 1) else 0)
    }

    private fun poll(r: Request): Any {
        val asked = r.param("searchid")
        val entry = if (asked != null) synchronized(searches) { searches[asked] } else null
        val s = entry?.first ?: search(r).also { synchronized(searches) { searches[it.id] = it to mutableListOf(0) }; SearchHistoryApiArea.flightSearched(r, it.id) }
        val count = synchronized(searches) { searches[s.id]!!.second.also { it[0]++ }[0] }
        val complete = asked != null && count > 1
        // the bags asked on a later poll (the fee assistant) reprice the search
        val search = r.param("bags")?.toIntOrNull()?.takeIf { it != s.bags }?.let {
            Search(s.id, s.legs, s.cabin, s.adults, s.seated, s.lapInfants, it, s.sites, s.currency)
        } ?: s
        search.paymentMethods = paymentMethodsAsked(r)
        return answer(search, trips(search), complete, HotelsCombinedServiceArea.user(r))
    }

    private fun dt(t: LocalDateTime) = t.toString().let { if (it.length == 16) "$it:00" else it }

    /** The poll's answer for [traveller]: a business account's results show its company's travel policy and its requests for approval. */
    internal fun answer(s: Search, trips: List<Trip>, complete: Boolean, traveller: Account? = null): Map<String, Any?> {
        // legSet: per leg index, its distinct flights; segSet: every segment of them
        val legFlights = s.legs.indices.map { i -> trips.map { it.legs[i] }.distinctBy { it.flight.airline + it.flight.number } }
        val segSet = ArrayList<Map<String, Any?>>()
        val legSet = legFlights.mapIndexed { li, flights ->
            flights.map { lf ->
                val segIds = lf.segments.map { seg ->
                    segSet += mapOf("airlineCode" to lf.flight.airline, "flightNumber" to lf.flight.number, "originCode" to seg.from.code,
                        "destinationCode" to seg.to.code, "cabin" to s.cabin, "miles" to (HotelSearchPollArea.km(seg.from.lat, seg.from.lon, seg.to.lat, seg.to.lon) / 1.609).roundToInt(),
                        "equipmentType" to lf.flight.aircraft, "leaveTimeAirport" to dt(seg.departs), "arriveTimeAirport" to dt(seg.arrives),
                        "duration" to seg.minutes, "isConditional" to false, "amenitiesCodeMap" to emptyMap<String, String>(),
                        "operatingAirline" to lf.flight.airline)
                    segSet.size - 1
                }
                mapOf("id" to "L$li-${lf.flight.airline}${lf.flight.number}", "segIds" to segIds,
                    "tripIds" to trips.indices.filter { trips[it].legs[li].flight === lf.flight },
                    "duration" to lf.flight.minutes, "stops" to lf.stops, "isSplit" to false, "operatingAirlines" to listOf(lf.flight.airline),
                    "leaveTimeAirport" to dt(lf.departure), "arriveTimeAirport" to dt(lf.arrival), "codeShares" to emptyList<Any>())
            }
        }
        val filters = FlightFilters(s, trips)
        val lowest = trips.minOfOrNull { it.price } ?: 0
        val tripSet = trips.mapIndexed { i, t ->
            mapOf(
                "tripid" to t.id, "encodedTripId" to t.id,
                "legs" to t.legs.mapIndexed { li, lf -> legFlights[li].indexOfFirst { it.flight === lf.flight } },
                "providers" to t.providers.map { (p, price) -> provider(s, t, p, price, TripApproverServiceArea.policy(traveller, price, lowest)) },
                "filters" to filters.buckets(i),
                "pricePerPerson" to (t.price.toDouble() / s.travellers.coerceAtLeast(1)).roundToInt(),
                "totalPrice" to t.price, "cheapestUnfilteredPrice" to t.price,
                "addFirstCheckedBagPrice" to CurrencyArea.convert(t.legs.sumOf { bagFees(it.flight, 1) }, s.currency),
                "duration" to t.minutes, "numCarryOnBags" to 1, "numCheckedBags" to s.bags, "carryOnProhibited" to false,
                "isSplit" to false, "isSponsored" to false, "enableSaveForLater" to true,
                "cheapestProviderBookingId" to t.id + "-" + t.providers.first().first.code,
                "shareURL" to "/flights/${s.id}/${t.id}",
                "travelPolicy" to TripApproverServiceArea.policy(traveller, t.price, lowest),
                "approvalDetails" to TripApproverServiceArea.approvalDetails(traveller?.uid, s, t.id),
            )
        }
        val indexes = trips.indices.toList()
        val sortMap = mapOf(
            "price" to indexes.sortedBy { trips[it].price },
            "duration" to indexes.sortedWith(compareBy<Int> { trips[it].minutes }.thenBy { trips[it].price }),
            "depart" to indexes.sortedWith(compareBy<Int> { trips[it].legs.first().departure }.thenBy { trips[it].price }),
            "arrive" to indexes.sortedWith(compareBy<Int> { trips[it].legs.first().arrival }.thenBy { trips[it].price }),
            // best value: the price per traveller with each hour of travel counted as 25
            "bestValue" to indexes.sortedBy { trips[it].price.toDouble() / s.travellers.coerceAtLeast(1) + trips[it].minutes * 25.0 / 60 },
        )
        val airlines = trips.flatMap { t -> t.legs.map { it.flight.airline } }.distinct().mapNotNull { Backend.data.airline(it) }
        val airports = s.legs.flatMap { (a, b, _) -> a + b } + trips.flatMap { t -> t.legs.flatMap { l -> l.flight.via.mapNotNull { Backend.data.airport(it) } } }
        return mapOf(
            "searchid" to s.id, "searchComplete" to complete, "firstPhaseComplete" to true, "sleep" to 200, "currency" to s.currency,
            "error" to false, "status" to if (complete) "complete" else "first-phase",
            "airlines" to airlines.associate { it.code to it.name },
            "airlineLogos" to airlines.associate { it.code to "/img/airlines/${it.code}.png" },
            "airlineLogosHosts" to airlines.associate { it.code to "" },
            "airportDetails" to airports.distinctBy { it.code }.associate { it.code to mapOf("code" to it.code, "name" to it.name, "city" to it.city.name, "ctid" to it.cityId) },
            "segSet" to segSet, "legSet" to legSet, "tripSet" to tripSet,
            "filterData" to if (trips.isEmpty()) null else filters.data(),
            "numguests" to s.travellers,
            "paymentMethods" to Backend.data.paymentMethods.map { mapOf("code" to it.code, "name" to it.name, "selected" to (it.code in s.paymentMethods)) },
            "paymentFeesEnabled" to Backend.data.paymentMethods.isNotEmpty(), "baggageFeesEnabled" to true, "carryOnFeesEnabled" to false,
            "shareURL" to "/flights/${s.id}",
            "sortMap" to mapOf("trip" to sortMap),
            "travelPolicySummary" to TripApproverServiceArea.policySummary(traveller),
        )
    }

    fun provider(s: Search, t: Trip, p: Provider, price: Int, travelPolicy: Map<String, Any?>? = null): Map<String, Any?> = mapOf(
        "code" to p.code, "name" to if (p.code == "AIRLINE") Backend.data.airline(t.legs.first().flight.airline)?.name ?: p.name else p.name,
        "bookingId" to t.id + "-" + p.code, "bookingUrl" to p.bookingPath + "?trip=" + t.id + "&search=" + s.id,
        "currencyCode" to s.currency, "totalPrice" to price, "basePrice" to (price.toDouble() / s.travellers.coerceAtLeast(1)).roundToInt(),
        "numCarryOnBags" to 1, "numCheckedBags" to s.bags, "carryOnProhibited" to false, "directProvider" to (p.code == "AIRLINE"),
        "isWhisky" to false, "penalized" to false, "travelPolicy" to travelPolicy,
    )

    /** The filter data of a search's trips and each trip's buckets in it. */
    class FlightFilters(val s: Search, val trips: List<Trip>) {
        private val prices = trips.map { it.price }
        private val priceValues: List<Int> = if (trips.isEmpty()) emptyList() else {
            val low = prices.min(); val high = prices.max()
            val step = ((high - low) / 5.0).coerceAtLeast(1.0)
            (0..5).map { (low + it * step).roundToInt() }.distinct()
        }
        private fun priceBucket(p: Int) = priceValues.indexOfLast { it <= p }.coerceAtLeast(0)
        private val hours = (0..24).map { it * 60 }
        private fun hourBucket(t: LocalDateTime) = t.hour
        private fun legDurations(li: Int) = trips.map { it.legs[li].flight.minutes }.distinct().sorted()
        private val airlines = trips.flatMap { t -> t.legs.map { it.flight.airline } }.distinct().sorted()
        private val sites = trips.flatMap { t -> t.providers.map { it.first.code } }.distinct()
        private val stops = listOf("0;0" to 0, "0;1" to 1, "0;" to Int.MAX_VALUE)
        private fun legAirports(li: Int) = trips.flatMap { t -> t.legs[li].let { l -> listOf(l.flight.from) + l.flight.via + l.flight.to } }.distinct()

        private fun option(id: String, label: String, count: Int, selected: Boolean = true) =
            mapOf("id" to id, "displayValue" to label, "count" to count, "value" to selected, "defaultValue" to selected, "disabled" to false)

        fun data(): Map<String, Any?> = mapOf(
            "prices" to mapOf("values" to priceValues, "minSelected" to 0, "maxSelected" to priceValues.lastIndex, "disabled" to false,
                "averagePrice" to prices.average().roundToInt(), "count" to priceValues.indices.map { b -> trips.count { priceBucket(it.price) == b } }),
            "departures" to s.legs.indices.map { li -> times(trips.map { it.legs[li].departure }, s.legs[li].third) },
            "arrivals" to s.legs.indices.map { li -> times(trips.map { it.legs[li].arrival }, s.legs[li].third) },
            "legLength" to s.legs.indices.map { li -> legDurations(li).let { v -> mapOf("values" to v, "minSelected" to 0, "maxSelected" to v.lastIndex, "disabled" to false) } },
            "airlines" to airlines.map { code -> option(code, Backend.data.airline(code)?.name ?: code, trips.count { t -> t.legs.any { it.flight.airline == code } }) + ("multipleAirline" to false) },
            "cabins" to listOf(option(s.cabin, cabinName(s.cabin), trips.size)),
            "sites" to sites.map { code -> option(code, Backend.data.provider(code)?.name ?: code, trips.count { t -> t.providers.any { it.first.code == code } }) },
            "rangedStops" to stops.map { (id, max) -> option(id, stopsName(max), trips.count { t -> t.legs.all { it.stops <= max } }, id == "0;") },
            "airports" to s.legs.indices.map { li -> legAirports(li).map { code -> option(code, Backend.data.airport(code)?.name ?: code, trips.count { t -> code in t.legs[li].let { l -> listOf(l.flight.from) + l.flight.via + l.flight.to } }) } },
            "settings" to mapOf("airlines" to mapOf("type" to "CHECKED_OR"), "airports" to mapOf("type" to "CHECKED_OR"),
                "equipment" to mapOf("type" to "CHECKED_OR"), "cabins" to mapOf("type" to "CHECKED_OR"),
                "rangedStops" to mapOf("type" to "RADIO"), "rangedStopsByLeg" to mapOf("type" to "RADIO"), "sites" to mapOf("type" to "CHECKED_OR")),
        )

        /** Take-off or landing hours of a leg: the values are the minutes from midnight of its day, one bucket an hour. */
        private fun times(ts: List<LocalDateTime>, day: LocalDate): Map<String, Any?> = mapOf(
            "values" to hours, "minSelected" to 0, "maxSelected" to hours.lastIndex, "disabled" to false, "date" to day.toString(),
            "prices" to hours.map { h -> trips.indices.filter { ts[it].hour * 60 == h }.minOfOrNull { prices[it] } ?: -1 },
        )

        fun buckets(i: Int): Map<String, Any?> {
            val t = trips[i]
            return mapOf(
                "price" to priceBucket(t.price),
                "departures" to t.legs.map { hourBucket(it.departure) },
                "arrivals" to t.legs.map { hourBucket(it.arrival) },
                "legLength" to t.legs.mapIndexed { li, l -> legDurations(li).indexOf(l.flight.minutes) },
                "airlines" to t.legs.map { airlines.indexOf(it.flight.airline) }.distinct(),
                "cabins" to listOf(0),
                "sites" to t.providers.map { sites.indexOf(it.first.code) },
                "rangedStops" to stops.indices.filter { si -> t.legs.all { it.stops <= stops[si].second } },
                "airports" to t.legs.mapIndexed { li, l -> (listOf(l.flight.from) + l.flight.via + l.flight.to).map { legAirports(li).indexOf(it) } },
            )
        }
    }

    fun cabinName(cabin: String) = when (cabin.take(1).lowercase()) {
        "p", "w" -> "Premium economy"
        "b", "c" -> "Business"
        "f" -> "First"
        else -> "Economy"
    }

    fun stopsName(max: Int) = when (max) {
        0 -> "Nonstop"
        1 -> "1 stop or fewer"
        else -> "Any number of stops"
    }

    /**
     * The forecast of a search: the cheapest fare of its first leg on the days before and after the asked one. When the
     * asked day is the cheapest of the week around it, buy; else wait (a cheaper day is near).
     */
    private fun prediction(searchId: String?): Any {
        val s = synchronized(searches) { searches[searchId]?.first } ?: return Response(404, mapOf("error" to "no such search"))
        val (from, to, date) = s.legs.first()
        val days = (-3L..3L).map { date.plusDays(it) }
        val cheapest = days.map { d -> Backend.data.flights.filter { f -> from.any { it.code == f.from } && to.any { it.code == f.to } && f.fliesOn(d) }.mapNotNull { fare(it, s.cabin) }.minOrNull() }
        val asked = cheapest[3]
        val buy = asked != null && cheapest.filterNotNull().all { it >= asked }
        return mapOf(
            "prediction" to if (buy) "BUY" else "WAIT",
            "confidence" to (if (buy) 80 else 65),
            "chartDetails" to days.mapIndexedNotNull { i, d -> cheapest[i]?.let { mapOf("date" to d.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli(), "price" to CurrencyArea.convert(s.forTravellers(it), s.currency)) } },
        )
    }
}
