/*
 * Part of the backend stand-in (see Backend.kt): search/frontdoor/FrontDoorApi: the messages and the FAQ the front door
 * shows per vertical. The messages are the notices of the data set for the site the call reached (ServerArea.siteOf),
 * each banner's picture a plain one of its colour; the FAQ answers what the data set offers
 * (its airlines and airports, the cities with stays, the car rental companies, the cities a flight and a stay can be
 * booked together for), one header and its questions a vertical.
 */
package com.pelratra.android.backend

object FrontDoorApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/i/api/frontDoor/v2/displayMessages") { r -> displayMessages(ServerArea.siteOf(r)) }
        routes.get("/i/api/frontDoor/v1/faq") { _ -> faq() }
        routes.get("/rimg/images/notices/{name}") { r ->
            val notice = Backend.data.notices.firstOrNull { it.image != null && "${it.image}.png" == r.param("name") } ?: return@get Response(404, null)
            val width = r.param("width")?.toIntOrNull()?.takeIf { it > 0 } ?: 320
            val image = java.awt.image.BufferedImage(width, width / 3, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = java.awt.Color.decode(notice.color ?: "#808080"); fillRect(0, 0, image.width, image.height); dispose() }
            Response(200, java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray(), contentType = "image/png")
        }
    }

    /** The site's notices, each once, and for each vertical the places in that list of those its tab shows. */
    private fun displayMessages(site: String): Map<String, Any?> {
        val notices = Backend.data.notices.filter { it.site == site }
        return mapOf("displayMessages" to notices.map {
            mapOf("localizedHeaderText" to it.header, "localizedText" to it.text, "type" to it.type,
                "imageUrl" to it.image?.let { name -> "/images/notices/$name.png" }, "backgroundColor" to it.color)
        }) + listOf("flights", "hotels", "cars", "packages").associateWith { v -> notices.indices.filter { v in notices[it].verticals } }
    }

    private fun faq(): Map<String, Any> {
        val d = Backend.data
        val hotelCities = d.hotels.groupBy { it.cityId }
        val flownTo = d.flights.mapNotNull { d.airport(it.to)?.cityId }.toSet()
        val items = listOf(
            item("Which airlines can I compare?", d.airlines.joinToString(", ") { it.name }),
            item("Which airports can I fly from?", d.flights.map { it.from }.distinct().mapNotNull { d.airport(it)?.name }.sorted().joinToString(", ")),
            item("Where can I find stays?", hotelCities.entries.mapNotNull { (id, hs) -> d.city(id)?.let { "${it.name} (${hs.size})" } }.sorted().joinToString(", ")),
            item("Which rental companies can I compare?", d.cars.agencies.joinToString(", ") { it.name }),
            item("Where can I book a flight and a stay together?", hotelCities.keys.filter { it in flownTo }.mapNotNull { d.city(it)?.name }.sorted().joinToString(", ")),
        )
        fun mapping(vararg indexes: Int) = mapOf("localizedHeadersIndex" to 0, "faqItemsIndexes" to indexes.toList())
        return mapOf(
            "localizedHeaders" to listOf("Frequently asked questions"),
            "faqItems" to items,
            "verticalMappings" to mapOf("flights" to mapping(0, 1), "hotels" to mapping(2), "cars" to mapping(3), "packages" to mapping(4)),
        )
    }

    private fun item(question: String, answer: String) = mapOf("localizedQuestion" to question, "localizedAnswers" to listOf(answer))
}
