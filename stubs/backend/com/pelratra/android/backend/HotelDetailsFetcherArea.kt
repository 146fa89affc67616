/*
 * Part of the backend stand-in (see Backend.kt): a hotel's details, as streamingsearch/results/details/hotel/
 * HotelDetailsFetcher (the hotel's rates per provider in a search, priced for its stay), HotelTrackingService (modular
 * details: overview, rates, photos, amenities, first reviews), HotelReviewsFetcher (further blocks of reviews) and the
 * PhotosApi of HotelPhotosRepository ask for them, from the data set's hotels. The data set holds no review texts or photos: a hotel's reviews are derived from its
 * score, review count and amenities, and its photos are plain one-colour placeholder images served here.
 */
package com.pelratra.android.backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import javax.imageio.ImageIO
import kotlin.math.roundToInt

object HotelDetailsFetcherArea : Area {
    private const val PHOTOS = 5
    /** The most reviews a hotel shows (its newest). */
    private const val REVIEWS = 40

    override fun register(routes: Routes) {
        routes.get("/h/mobileapis/hotel/details/modular") { r ->
            val hotel = hotel(r.param("hid")) ?: return@get Response(404, mapOf("error" to true))
            val stay = r.param("searchid")?.let { synchronized(HotelSearchPollArea.searches) { HotelSearchPollArea.searches[it] } }
            modular(hotel, stay, r.param("reviewCount")?.toIntOrNull() ?: 5, photoRoot(r))
        }
        routes.get("/api/search/V8/hotel/detail") { r ->
            val hotel = hotel(r.param("resultid"))
            val stay = r.param("searchid")?.let { synchronized(HotelSearchPollArea.searches) { HotelSearchPollArea.searches[it] } }
            if (hotel == null || stay == null || hotel !in stay.hotels) {
                mapOf("error" to true, "errorDetails" to mapOf("code" to "RESULT_NOT_FOUND"))
            } else {
                val modular = modular(hotel, stay, 0, photoRoot(r))
                val providers = modular["providers"] as List<*>
                // one list of rows: every provider, cheapest first
                mapOf("error" to false, "providers" to providers, "primaryProviderIndex" to 0, "overview" to modular["overview"],
                    "providerDisplays" to listOf(providers.indices.map { mapOf("type" to "provider", "index" to it, "showLogo" to false) }))
            }
        }
        routes.get("/a/api/hotel/reviews/{hotelId}") { r ->
            val hotel = hotel(r.param("hotelId")) ?: return@get Response(404, emptyList<Any>())
            val start = r.param("reviewStartIndex")?.toIntOrNull() ?: 0
            reviews(hotel, start, r.param("groupedAmenitiesreviewCount")?.toIntOrNull() ?: 5)
        }
        routes.get("/a/api/hotel/photos/{hotelId}") { r ->
            val hotel = hotel(r.param("hotelId")) ?: return@get Response(404, emptyList<Any>())
            (1..PHOTOS).map { mapOf("thumbUrl" to "${photoRoot(r)}/${hotel.id}/$it.png") }
        }
        // a photo as it is, and as the app's resizing address asks for it
        for (path in listOf("/himg/{hotelId}/{photo}", "/rimg/himg/{hotelId}/{photo}")) {
            routes.get(path) { r -> Response(200, placeholder(r.param("hotelId").orEmpty(), r.param("photo").orEmpty()), contentType = "image/png") }
        }
    }

    private fun hotel(id: String?) = Backend.data.hotels.firstOrNull { it.id == id }

    private fun photoRoot(r: Request) = "http://${r.headers["host"]}/himg"

    private fun modular(h: Hotel, stay: HotelSearchPollArea.Stay?, reviewCount: Int, photoRoot: String): Map<String, Any?> {
        val providers = h.providers.mapIndexedNotNull { i, code ->
            val p = Backend.data.provider(code) ?: return@mapIndexedNotNull null
            val total = stay?.price(h, i)
            mapOf(
                "code" to p.code, "name" to p.name, "bookingUrl" to "${p.bookingPath}?hotel=${h.id}", "currencyCode" to stay?.currency,
                "totalPrice" to total, "basePrice" to total?.let { (it.toDouble() / stay.nights).roundToInt() },
                "mainRoomRate" to mapOf("description" to if (h.type == "hostel") "Bed in shared dorm" else "Standard room"),
            )
        }
        val city = h.city
        val km = HotelSearchPollArea.km(city.lat, city.lon, h.lat, h.lon)
        val amenityNames = h.amenities.map { HotelSearchPollArea.amenityName(it) }
        return mapOf(
            "error" to false,
            "providers" to providers,
            "primaryProviderIndex" to 0,
            "providerCode" to providers.firstOrNull()?.get("code"),
            "overview" to mapOf(
                "name" to h.name, "displayAddress" to "${h.name}, ${city.name}, ${city.country}", "phone" to null,
                "ratingavg" to h.rating * 10, "ratingcount" to h.reviews, "ratinglabel" to HotelSearchPollArea.ratingLabel(h.rating),
                "lat" to h.lat, "lon" to h.lon, "checkInTime" to "15:00", "checkOutTime" to "11:00",
                "description" to "${h.stars}-star ${h.type} in ${city.name}, ${"%.1f".format(km)} km from the centre" +
                    (if (amenityNames.isEmpty()) "." else ", with ${amenityNames.joinToString(", ").lowercase()}."),
            ),
            "photos" to (1..PHOTOS).map { mapOf("url" to "$photoRoot/${h.id}/$it.png", "attribution" to h.name, "tag" to null) },
            "amenities" to amenityNames.map { mapOf("name" to it, "available" to true, "icon" to null) },
            "reviews" to reviews(h, 0, reviewCount),
        )
    }

    /**
     * The hotel's newest reviews from [start]: scores spread around its average, a week apart, praising what it offers
     * and missing what it lacks.
     */
    private fun reviews(h: Hotel, start: Int, count: Int): List<Map<String, Any?>> {
        val spread = intArrayOf(2, -4, 6, -1, -7, 3, 0, 5, -3, 1)
        val missing = listOf("breakfast", "parking", "pool", "gym").filter { it !in h.amenities }.map { HotelSearchPollArea.amenityName(it).lowercase() }
        val total = minOf(h.reviews, REVIEWS)
        return (start until minOf(total, start + count)).map { i ->
            val score = ((h.rating * 10).roundToInt() + spread[i % spread.size]).coerceIn(10, 100)
            val praised = h.amenities.getOrNull(i % maxOf(h.amenities.size, 1))?.let { HotelSearchPollArea.amenityName(it) }
            mapOf(
                "score" to score,
                "date" to "${LocalDate.now().minusDays(3L + 7L * i)} 10:00:00",
                "logoTitle" to Backend.data.provider(h.providers[i % h.providers.size])?.name,
                "prosCons" to mapOf(
                    "pros" to listOfNotNull("Good location in ${h.city.name}", praised?.let { "$it was great" }).joinToString(". "),
                    "cons" to missing.getOrNull(i % maxOf(missing.size, 1))?.let { "No $it" },
                ),
                "isInternal" to false,
            )
        }
    }

    private val placeholders = HashMap<String, ByteArray>()

    /** A plain one-colour image, its shade told by the photo's number. */
    private fun placeholder(hotelId: String, photo: String): ByteArray = synchronized(placeholders) {
        placeholders.getOrPut("$hotelId/$photo") {
            val n = photo.substringBefore('.').toIntOrNull() ?: 1
            val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = java.awt.Color(0x60 + 0x18 * (n % 5), 0x90, 0xB0)
            g.fillRect(0, 0, 64, 48)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
