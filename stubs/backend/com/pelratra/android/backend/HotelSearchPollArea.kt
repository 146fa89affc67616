/*
 * Part of the backend stand-in (see Backend.kt): hotels/collation/SearchApi, the stays search poll
 * (POST /i/api/search/v1/hotels/poll, IrisHotelSearchResponse). A search is the data set's hotels of the asked city (or
 * within 25 km of the asked point, or the one asked hotel), of the property types asked, priced for the rooms, guests
 * and nights asked; its first poll answers first-phase, the next polls with its searchId answer complete. Results come
 * with their details, the sort orders (sortMap: index lists into the results) and the filter data (price range, stars,
 * review score, amenities, freebies, property type, chains, city only), whose buckets hold the indexes of the results
 * each filter item lets through. The data set's dollar prices are answered in the user's currency (CurrencyArea).
 */
package com.pelratra.android.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object HotelSearchPollArea : Area {
    /** Per searchId, how many polls it has answered. */
    private val polls get() = Backend.state.of("hotels.polls") { HashMap<String, Int>() }

    /** Per searchId, the stay it asked for (the details price their rates by it). */
    val searches get() = Backend.state.of("hotels.searches") { HashMap<String, Stay>() }

    override fun register(routes: Routes) {
        routes.post("/i/api/search/v1/hotels/poll") { r -> poll(r.jsonBody.asJsonObject, CurrencyArea.of(r)) }
    }

    /** A stay as asked: the hotels of the place, the nights, rooms and guests, priced in [currency]. */
    class Stay(val hotels: List<Hotel>, val center: Pair<Double, Double>?, val checkIn: LocalDate, val checkOut: LocalDate,
               val rooms: Int, val adults: Int, val children: Int, val currency: String) {
        val nights: Int get() = ChronoUnit.DAYS.between(checkIn, checkOut).toInt().coerceAtLeast(1)

        /**
         * A provider's price for the whole stay: the hotel's nightly room rate per room, with 20 a night for each guest
         * beyond two a room, for every night; each further provider of the hotel asks 6% more than the one before.
         */
        fun price(hotel: Hotel, providerIndex: Int = 0): Int {
            val extraGuests = (adults + children - 2 * rooms).coerceAtLeast(0)
            val nightly = hotel.nightly * rooms + 20 * extraGuests
            return CurrencyArea.convert(nightly * nights * (1 + 0.06 * providerIndex), currency)
        }
    }

    fun stay(request: JsonObject, currency: String): Stay {
        val location = request.getAsJsonObject("searchLocation")
        val type = location?.get("locationType")?.asString
        val query = location?.get("locationQuery")?.takeIf { !it.isJsonNull }?.asString
        val data = Backend.data
        var center: Pair<Double, Double>? = null
        val places = when (type) {
            "hotel" -> data.hotels.filter { it.id == query }
            "point" -> {
                val point = location.getAsJsonObject("point")
                val lat = point.get("lat").asDouble
                val lng = point.get("lng").asDouble
                center = lat to lng
                data.hotels.filter { km(lat, lng, it.lat, it.lon) <= 25.0 }
            }
            "airport" -> data.airport(query.orEmpty())?.cityId.let { id -> data.hotels.filter { it.cityId == id } }
            else -> {
                // A city by its id (as the autocomplete gives it) or its name.
                val city = data.cities.firstOrNull { it.id.equals(query, true) || it.name.equals(query, true) }
                data.hotels.filter { it.cityId == city?.id }
            }
        }
        // The property types picked on the form, in the filter state ("property=hotel,hostel"); none named: every type.
        val types = request.getAsJsonObject("filterParams")?.get("fs")?.takeIf { !it.isJsonNull }?.asString
            ?.let { Regex("property=([\\p{Alnum},]+)").find(it)?.groupValues?.get(1)?.split(',') }
        val hotels = places.filter { types == null || it.type in types }
        if (center == null) {
            center = (places.firstOrNull()?.city ?: data.cities.firstOrNull { it.id.equals(query, true) })?.let { it.lat to it.lon }
        }
        val rooms = request.getAsJsonObject("rooms")
        val checkIn = LocalDate.parse(request.get("checkInDate").asString)
        val checkOut = LocalDate.parse(request.get("checkOutDate").asString)
        return Stay(hotels, center, checkIn, checkOut, rooms?.get("roomCount")?.asInt ?: 1, rooms?.get("adultCount")?.asInt ?: 2,
            rooms?.get("childrenCount")?.takeIf { !it.isJsonNull }?.asInt ?: 0, currency)
    }

    private fun poll(request: JsonObject, currency: String): Any {
        val stay = stay(request, currency)
        val asked = request.get("searchId")?.takeIf { !it.isJsonNull }?.asString
        val searchId = asked ?: UUID.randomUUID().toString().replace("-", "").take(20)
        val count = synchronized(polls) { polls.merge(searchId, 1, Int::plus)!! }
        val complete = asked != null && count > 1
        synchronized(searches) { searches[searchId] = stay }
        val priceMode = request.get("priceMode")?.takeIf { !it.isJsonNull }?.asString ?: "total"
        val hotels = stay.hotels
        val prices = hotels.map { stay.price(it) }
        // The shown price follows the asked price mode: the whole stay, or a night of it.
        val shown = prices.map { if (priceMode == "total") it else (it.toDouble() / stay.nights).roundToInt() }
        val distances = hotels.map { h -> stay.center?.let { km(it.first, it.second, h.lat, h.lon) } ?: 0.0 }
        val results = hotels.mapIndexed { i, h ->
            val provider = Backend.data.provider(h.providers.first())
            mapOf(
                "hotelId" to h.id,
                "price" to shown[i],
                "totalPrice" to prices[i],
                "numberOfProviders" to h.providers.size,
                "cheapestProviderName" to provider?.name,
                "cheapestProviderCode" to provider?.code,
                "freebies" to freebies(h),
            )
        }
        val details = hotels.mapIndexed { i, h ->
            mapOf(
                "hotelId" to h.id,
                "name" to h.name,
                "resultPoint" to mapOf("lat" to h.lat, "lng" to h.lon),
                "distance" to (distances[i] * 10).roundToInt() / 10.0,
                "city" to h.city.name,
                "userRating" to mapOf("localizedLabel" to ratingLabel(h.rating), "rating" to h.rating, "reviewCount" to h.reviews,
                    "localizedText" to "${h.reviews} reviews"),
                "starRating" to h.stars,
                "starsProhibited" to false,
                "propertyType" to h.type,
                "topAmenities" to h.amenities.map { mapOf("displayName" to amenityName(it)) },
                "shareUrl" to "/hotels/${h.id}",
            )
        }
        val indexes = hotels.indices.toList()
        val sortMap = mapOf(
            "rank" to indexes.sortedWith(compareByDescending<Int> { hotels[it].rating * Math.log10(hotels[it].reviews + 10.0) }),
            "price" to indexes.sortedBy { prices[it] },
            "stars" to indexes.sortedWith(compareByDescending<Int> { hotels[it].stars }.thenBy { prices[it] }),
            "userRating" to indexes.sortedWith(compareByDescending<Int> { hotels[it].rating }.thenByDescending { hotels[it].reviews }),
            "distance" to indexes.sortedBy { distances[it] },
            // Best deals: the least paid per point of review score.
            "deals" to indexes.sortedBy { prices[it] / hotels[it].rating },
        )
        return mapOf(
            "searchId" to searchId,
            "status" to if (complete) "complete" else "first-phase",
            "priceMode" to priceMode,
            "currency" to currency,
            "revision" to count,
            "results" to results,
            "resultDetails" to details,
            "sortMap" to sortMap,
            "filterData" to filterData(hotels, shown),
            "shareUrl" to "/hotels/search/$searchId",
            "center" to stay.center?.let { mapOf("lat" to it.first, "lng" to it.second) },
            "distanceUnit" to "km",
            "cityIds" to hotels.map { it.cityId }.distinct(),
            "countryCodes" to hotels.map { it.city.countryCode }.distinct(),
        )
    }

    private fun filterData(hotels: List<Hotel>, prices: List<Int>): Map<String, Any?> {
        if (hotels.isEmpty()) return emptyMap()
        val indexes = hotels.indices.toList()
        // Price: five equal steps from the cheapest to just above the dearest; bucket i holds the results priced in step i.
        val low = prices.min()
        val high = prices.max() + 1
        val step = ((high - low) / 5.0).coerceAtLeast(1.0)
        val bounds = (0..5).map { (low + it * step).roundToInt() }
        val priceBuckets = (0 until 5).map { b -> indexes.filter { prices[it] >= bounds[b] && (prices[it] < bounds[b + 1] || b == 4) } }
        val price = mapOf(
            "values" to bounds, "minSelected" to 0, "maxSelected" to bounds.lastIndex,
            "count" to priceBuckets.map { it.size }, "buckets" to priceBuckets, "averagePrice" to prices.average().roundToInt(),
        )
        // Stars and review scores: "at least" choices, one picked at a time.
        val stars = valueSet((1..5).map { s -> item(s.toString(), "$s+", indexes.filter { hotels[it].stars >= s }) })
        val reviews = valueSet(listOf(9, 8, 7).map { s -> item(s.toString(), "$s+", indexes.filter { hotels[it].rating >= s }) })
        // Amenities: a hotel must have every picked one.
        val amenities = valueSet(hotels.flatMap { it.amenities }.distinct().sorted().map { a ->
            item(a, amenityName(a), indexes.filter { a in hotels[it].amenities })
        }, "INTERSECTION")
        // Property types: all checked, as the form offers them, each with its cheapest stay; a type unchecked lets its stays go.
        val types = valueSet(hotels.map { it.type }.distinct().sorted().map { t ->
            item(t, propertyTypeName(t), indexes.filter { hotels[it].type == t })
        }, checked = true, prices = prices)
        val brands = valueSet(hotels.mapNotNull { it.chain }.distinct().sorted().map { c ->
            item("hotelbrand-$c", c, indexes.filter { hotels[it].chain == c })
        })
        // Freebies: what the stay includes at no charge; a hotel must include every picked one.
        val freebies = valueSet(listOf("freebreakfast" to "breakfast", "freeparking" to "parking", "freecancellation" to null,
            "freeinternet" to "wifi", "freeairportshuttle" to null).map { (id, amenity) ->
            item(id, FREEBIE_NAMES.getValue(id), indexes.filter { amenity != null && amenity in hotels[it].amenities })
        }, "INTERSECTION")
        // Only the stays in the searched city itself (not those around it).
        val city = hotels.first().city
        val cityOnly = valueSet(listOf(item("", city.name, indexes.filter { hotels[it].cityId == city.id })))
        return mapOf("price" to price, "stars" to stars, "reviews" to reviews, "amenities" to amenities, "type" to types, "brands" to brands,
            "freebies" to freebies, "cityOnly" to cityOnly)
    }

    private val FREEBIE_NAMES = mapOf("freebreakfast" to "Free breakfast", "freeparking" to "Free parking",
        "freecancellation" to "Free cancellation", "freeinternet" to "Free internet", "freeairportshuttle" to "Free airport shuttle")

    private fun item(id: String, label: String, bucket: List<Int>) = Triple(id, label, bucket)

    private fun valueSet(items: List<Triple<String, String, List<Int>>>, combine: String = "UNION", checked: Boolean = false,
                         prices: List<Int>? = null) = mapOf(
        "combineUsing" to combine,
        "items" to items.map { (id, label, bucket) ->
            mapOf("id" to id, "displayValue" to label, "selected" to checked, "defaultValue" to checked, "disabled" to bucket.isEmpty(),
                // picked items let their bucket through; in a union an item left unpicked lets nothing through of its own
                "count" to bucket.size, "checked" to "selected", "unchecked" to if (combine == "UNION") "none" else "all",
                "price" to prices?.let { p -> bucket.minOfOrNull { p[it] } })
        },
        "buckets" to items.map { it.third },
    )

    private fun freebies(h: Hotel) = h.amenities.mapNotNull {
        when (it) {
            "wifi" -> "freeinternet"
            "breakfast" -> "freebreakfast"
            "parking" -> "freeparking"
            else -> null
        }
    }

    fun ratingLabel(rating: Double) = when {
        rating >= 9.0 -> "Superb"
        rating >= 8.0 -> "Excellent"
        rating >= 7.0 -> "Good"
        else -> "Okay"
    }

    fun amenityName(id: String) = when (id) {
        "wifi" -> "Free Wi-Fi"
        "spa" -> "Spa"
        "gym" -> "Fitness center"
        else -> id.replaceFirstChar { it.uppercase() }
    }

    fun propertyTypeName(type: String) = type.replaceFirstChar { it.uppercase() }

    fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}
