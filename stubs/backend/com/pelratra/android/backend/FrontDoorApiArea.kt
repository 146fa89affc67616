/*
 * Part of the backend stand-in (see Backend.kt): search/frontdoor/FrontDoorApi: the messages and the FAQ the front door
 * shows per vertical. The data set holds no messages, so that list is empty; the FAQ answers what the data set offers
 * (its airlines and airports, the cities with stays, the car rental companies, the cities a flight and a stay can be
 * booked together for), one header and its questions a vertical.
 */
package com.pelratra.android.backend

object FrontDoorApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/i/api/frontDoor/v2/displayMessages") { _ -> mapOf("displayMessages" to emptyList<Any>()) }
        routes.get("/i/api/frontDoor/v1/faq") { _ -> faq() }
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
