/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/service/car/CarSearchApi: the V8 car search, its start and
 * its polls on /api/search/V8/car/poll. The offers are those of the data set's car offices at the airports of the pick-up
 * place, one per car class an office rents, priced at the office's daily rate times the rental days (in dollars, answered in
 * the currency the search asks for); sorts and filter buckets are computed from them, office types in the app's words. A
 * place with no office gives no offer. The car goes back to its office, or on a one-way rental to the agency's office at the
 * drop-off place, else to the drop-off airport.
 */
package com.pelratra.android.backend

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.abs

/** One car search as the app started it, kept for its polls, the details and the provider pages. */
class CarSearch(val id: String, val pickupAirports: List<Airport>, val dropoffAirports: List<Airport>, val pickup: LocalDateTime,
                val dropoff: LocalDateTime, val driverAge: Int?, val currency: String, val carClasses: Set<String>?) {
    /** Rental days: every started 24 hours counts, at least one. */
    val days: Int get() = maxOf(1, ((Duration.between(pickup, dropoff).toMinutes() + 24 * 60 - 1) / (24 * 60)).toInt())
    val oneWay: Boolean get() = pickupAirports.map { it.code }.toSet() != dropoffAirports.map { it.code }.toSet()
    val offers: List<CarOffer> by lazy {
        val data = Backend.data
        data.cars.offices.filter { o -> pickupAirports.any { it.code == o.airport } }.flatMap { office ->
            data.cars.classes.filter { it.code in office.rates }.map { CarOffer(this, office, it, office.rates.getValue(it.code)) }
        }
    }
    fun offer(resultId: String?) = offers.firstOrNull { it.id == resultId }
}

/** An office's car class for the days of a search; [daily] is its rate in dollars. */
class CarOffer(val search: CarSearch, val office: CarOffice, val carClass: CarClass, val daily: Int) {
    val id = "${office.id}-${carClass.code}".lowercase()
    val agency: CarAgency get() = Backend.data.cars.agencies.first { it.code == office.agency }
    /** Where the car goes back: the pick-up office, the agency's office at the drop-off place, else the drop-off airport. */
    val dropoffOffice: CarOffice get() = office.takeIf { o -> search.dropoffAirports.any { it.code == o.airport } }
        ?: Backend.data.cars.offices.firstOrNull { o -> o.agency == office.agency && search.dropoffAirports.any { it.code == o.airport } }
        ?: search.dropoffAirports.first().let { CarOffice("", it.code, office.agency, it.name, "AT_AIRPORT", it.lat, it.lon, emptyMap()) }
    /** Young drivers (under 25) pay a fee per day, as agencies charge it. */
    val youngDriverFee: Int get() = if ((search.driverAge ?: 30) < 25) 12 * search.days else 0
    val total: Int get() = CurrencyArea.convert(daily * search.days + youngDriverFee, search.currency)
    /** The booking sites: the agency's own site at its price and the car broker, which takes 2 dollars a day off it. */
    val providers: List<Map<String, Any?>> get() {
        val broker = Backend.data.provider("RENTACAR")!!
        val brokerTotal = total - CurrencyArea.convert(2 * search.days, search.currency)
        return listOf(
            provider(broker.code, broker.name, broker.bookingPath, brokerTotal),
            provider(agency.code, agency.name, "/book/${agency.code.lowercase()}", total),
        ).sortedBy { it["totalPrice"] as Int }
    }

    private fun provider(code: String, name: String, path: String, price: Int) = mapOf(
        "code" to code, "name" to name, "logoUrl" to null, "logoKey" to code, "isWhisky" to false, "penalized" to false,
        "bookingId" to "$id-$code".lowercase(), "bookingUrl" to "$path?searchid=${search.id}&resultid=$id&provider=$code",
        "currencyCode" to search.currency, "totalPrice" to price, "basePrice" to (price + search.days - 1) / search.days,
        "useCustomTabs" to false, "rateType" to "STANDARD", "isMobileRate" to false, "fees" to emptyList<Any>(),
    )

    fun agencyJson(): Map<String, Any?> = mapOf("name" to agency.name, "code" to agency.code, "type" to "AGENCY", "isOpaque" to false,
        "logoPath" to null, "pickupLocation" to location(office), "dropoffLocation" to location(dropoffOffice))

    private fun location(o: CarOffice): Map<String, Any?> {
        val airport = Backend.data.airport(o.airport)!!
        val city = airport.city
        return mapOf(
            "locType" to o.type, "airportCode" to o.airport, "address" to o.address, "city" to city.name,
            "originCenter" to km(o.lat, o.lon, city.lat, city.lon), "originSearch" to km(o.lat, o.lon, airport.lat, airport.lon),
            "lat" to o.lat, "lon" to o.lon, "ctid" to city.id, "distanceFromUser" to 0.0,
            "locCategory" to if (o.type == "SHUTTLE") "NEAR_AIRPORT" else "AT_AIRPORT",
        )
    }

    fun carJson() = mapOf(
        "brand" to carClass.sample, "carClass" to carClass.name,
        "featureLabels" to listOf(carClass.transmission.uppercase(), "AC", if (carClass.doors >= 4) "4_DOORS" else "2_DOORS"),
        "bags" to carClass.bags, "smallBags" to 0, "passengers" to carClass.seats, "image" to null, "thumbnail" to null,
        "specialClassMessage" to null, "showSpecialClassMessage" to false, "externalImage" to false,
    )
}

/** Kilometres between two points, to a tenth. */
internal fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double) = Math.round(HotelSearchPollArea.km(lat1, lon1, lat2, lon2) * 10) / 10.0

object CarSearchApiArea : Area {
    val searches: MutableMap<String, CarSearch> get() = Backend.state.of("cars") { HashMap<String, CarSearch>() }

    /** The airports a place stands for: an airport code, or the airports of a city (by id or name). */
    private fun airports(location: String?, cityId: String?): List<Airport> {
        val data = Backend.data
        location?.let { data.airport(it) }?.let { return listOf(it) }
        val city = cityId?.let { data.city(it) } ?: data.cities.firstOrNull { c -> location != null && location.startsWith(c.name, ignoreCase = true) }
        return city?.let { data.airportsOf(it.id) }.orEmpty()
    }

    override fun register(routes: Routes) {
        routes.get("/api/search/V8/car/poll") { r ->
            val search = r.param("searchid")?.let { synchronized(searches) { searches[it] } } ?: start(r)
            if (search == null) Response(200, mapOf("searchid" to null, "searchComplete" to true, "error" to true,
                "errorMessage" to "Choose a pick-up place and dates", "errorMessages" to listOf("Choose a pick-up place and dates")))
            else poll(search, r.param("filterPriceMode").orEmpty().startsWith("daily"))
        }
    }

    /** A new search of the pick-up place, dates and car classes asked; none without dates. */
    internal fun start(r: Request): CarSearch? {
        val pickupDate = r.param("pickup_date_canon")?.let { LocalDate.parse(it) } ?: return null
        val dropoffDate = r.param("dropoff_date_canon")?.let { LocalDate.parse(it) } ?: return null
        val pickupAirports = airports(r.param("originLocation"), r.param("originCtid"))
        val dropoffAirports = airports(r.param("destinationLocation"), r.param("destinationCtid")).ifEmpty { pickupAirports }
        val classes = r.param("fs")?.takeIf { it.startsWith("carclass=") }?.removePrefix("carclass=")?.split(',')
            ?.map { it.trim().uppercase() }?.filter { it.isNotEmpty() }?.toSet()?.ifEmpty { null }
        val search = synchronized(searches) {
            CarSearch("car-${searches.size + 1}", pickupAirports, dropoffAirports,
                pickupDate.atTime(r.param("pickup_hour")?.toIntOrNull() ?: 12, 0), dropoffDate.atTime(r.param("dropoff_hour")?.toIntOrNull() ?: 12, 0),
                r.param("driverAge")?.toIntOrNull(), r.param("currency") ?: "USD", classes).also { searches[it.id] = it }
        }
        return search
    }

    /** [daily]: the filters' prices are per day (the app's price mode), else for the whole rental. */
    internal fun poll(search: CarSearch, daily: Boolean): Map<String, Any?> {
        val offers = search.offers
        val price = { o: CarOffer -> if (daily) (o.total + search.days - 1) / search.days else o.total }
        val data = Backend.data
        val classes = data.cars.classes.filter { c -> offers.any { it.carClass.code == c.code } }
        val agencies = data.cars.agencies.filter { a -> offers.any { it.office.agency == a.code } }
        val types = offers.map { it.office.type }.distinct().sorted()
        val dropoffTypes = offers.map { it.dropoffOffice.type }.distinct().sorted()
        val prices = offers.map(price).distinct().sorted()
        val cityCenter = search.pickupAirports.firstOrNull()?.city
        // the data set's office types in the words of CarAgencyLocation.LocationType's labels
        val typeWords = mapOf("AT_AIRPORT" to "At the airport", "IN_TERMINAL" to "In the terminal", "RENTAL_CENTER" to "Rental car center", "SHUTTLE" to "Shuttle")
        fun option(id: String, label: String, matching: List<CarOffer>, selected: Boolean = true) = mapOf(
            "id" to id, "displayValue" to label, "count" to matching.size, "price" to matching.minOfOrNull(price),
            "disabled" to false, "value" to selected, "defaultValue" to true, "image" to null)
        val filterData = mapOf(
            "prices" to mapOf("disabled" to prices.isEmpty(), "values" to prices, "minSelected" to 0, "maxSelected" to maxOf(0, prices.size - 1),
                "averagePrice" to if (prices.isEmpty()) 0 else offers.sumOf(price) / offers.size,
                "count" to prices.map { p -> offers.count { price(it) == p } }),
            "carClass" to classes.map { c -> option(c.code, c.name, offers.filter { it.carClass.code == c.code }, search.carClasses?.contains(c.code) ?: true) },
            "agency" to agencies.map { a -> option(a.code, a.name, offers.filter { it.office.agency == a.code }) },
            "pickUpAirport" to types.map { t -> option(t, typeWords.getValue(t), offers.filter { it.office.type == t }) },
            "pickUpNonAirport" to emptyList<Any>(),
            "dropOffAirport" to dropoffTypes.map { t -> option(t, typeWords.getValue(t), offers.filter { it.dropoffOffice.type == t }) },
            "dropOffNonAirport" to emptyList<Any>(),
            "settings" to listOf("carClass", "agency", "pickUpAirport", "pickUpNonAirport", "dropOffAirport", "dropOffNonAirport")
                .associateWith { mapOf("type" to "CHECKED_OR") },
        )
        val results = offers.map { o ->
            mapOf(
                "id" to o.id, "urlSafeID" to o.id, "agency" to o.agencyJson(), "car" to o.carJson(),
                "basePrice" to ((o.total + search.days - 1) / search.days).toString(), "totalPrice" to o.total.toString(),
                "providers" to o.providers, "cheapestProvider" to o.providers.first(), "cheapestProviderName" to o.providers.first()["name"],
                "numProviders" to o.providers.size, "enableSaveForLater" to true, "shareURL" to "/cars/${search.id}/${o.id}",
                "filter" to mapOf(
                    "price" to prices.indexOf(price(o)), "carClass" to listOf(classes.indexOfFirst { it.code == o.carClass.code }),
                    "agency" to listOf(agencies.indexOfFirst { it.code == o.office.agency }), "pickUpAirport" to listOf(types.indexOf(o.office.type)), "dropOffAirport" to listOf(dropoffTypes.indexOf(o.dropoffOffice.type)),
                    "youngDriverFee" to (o.youngDriverFee > 0),
                ),
            )
        }
        val byPrice = offers.indices.sortedWith(compareBy({ offers[it].total }, { offers[it].agency.name }))
        val byDistance = offers.indices.sortedWith(compareBy({ cityCenter?.let { c -> km(offers[it].office.lat, offers[it].office.lon, c.lat, c.lon) } ?: 0.0 }, { offers[it].total }))
        // recommended: the cheapest offer of each class first (classes by that price), then the rest by price
        val firstOfClass = classes.mapNotNull { c -> byPrice.firstOrNull { offers[it].carClass.code == c.code } }.sortedBy { offers[it].total }
        val recommended = firstOfClass + byPrice.filter { it !in firstOfClass }
        return mapOf(
            "searchid" to search.id, "searchComplete" to true, "firstPhaseComplete" to true, "sleep" to 200, "currency" to search.currency,
            "error" to false, "results" to results, "filterData" to filterData,
            "sortMap" to mapOf("recommended" to recommended, "price" to byPrice, "distance" to byDistance),
            "nights" to search.days, "shareURL" to "/cars/${search.id}", "agencyLogos" to emptyMap<String, String>(),
            "cityCenter" to cityCenter?.let { mapOf("latitude" to it.lat, "longitude" to it.lon) },
            "carQueryInfo" to mapOf("pickuplocation" to search.pickupAirports.firstOrNull()?.city?.name, "pickupcode" to search.pickupAirports.firstOrNull()?.code,
                "dropofflocation" to search.dropoffAirports.firstOrNull()?.city?.name, "dropoffcode" to search.dropoffAirports.firstOrNull()?.code,
                "pickupdate" to search.pickup.toLocalDate().toString(), "pickuptime" to search.pickup.toLocalTime().toString(),
                "dropoffdate" to search.dropoff.toLocalDate().toString(), "dropofftime" to search.dropoff.toLocalTime().toString()),
        )
    }
}
