/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/SearchHistoryApi and account/history/AccountHistoryApi:
 * the user's search history, as the server keeps it. Each flight search the app starts (FlightSearchApiArea's first
 * poll) is recorded for the session's user, newest first; the history lists them (AccountHistorySearchBase as
 * AccountHistoryDeserializer reads it: vertical, legs with origin, destination and date, options), by search type,
 * at most maxSearchHistoryNum, without searches whose departure has passed unless includeExpired. Clearing (all, or
 * one search type) and deleting one search remove them.
 */
package com.pelratra.android.backend

import java.time.LocalDate

object SearchHistoryApiArea : Area {
    /** One search as run: its owner, id, search type ("flight") and the entry the history lists. */
    class Entry(val owner: String, val id: String, val type: String, val departs: LocalDate, val json: Map<String, Any?>)

    private val history get() = Backend.state.of("searchhistory") { ArrayList<Entry>() }

    /** Records the flight search that [r] started, as [id]. */
    fun flightSearched(r: Request, id: String) {
        val owner = r.session?.let { SessionArea.user(it) } ?: return
        val legs = generateSequence(0) { it + 1 }.takeWhile { r.param("origin$it") != null }.map { i ->
            mapOf("origin" to location(r.param("origin$i")!!), "destination" to location(r.param("destination$i").orEmpty()),
                "date" to r.param("depart_date$i"), "flex" to r.param("depart_date_flex$i"))
        }.toList()
        if (legs.isEmpty()) return
        fun n(name: String) = r.param(name)?.toIntOrNull() ?: 0
        val options = mapOf("adults" to n("adults"), "cabin" to (r.param("cabin")?.substringBefore(',') ?: "e"), "children" to n("children"),
            "students" to n("students"), "seniors" to n("seniors"), "youths" to n("youth"), "infantsLap" to n("lapInfants"),
            "infantsSeat" to n("seatInfants"))
        val entry = Entry(owner, id, "flight", LocalDate.parse(r.param("depart_date0")),
            mapOf("searchId" to id, "vertical" to "flight", "legs" to legs, "options" to options))
        synchronized(history) { history.add(0, entry) }
    }

    /** A flight search's place: an airport of the data set, or a city's metro code ("LON"); ",nearby" with its neighbours. */
    private fun location(param: String): Map<String, Any?> {
        val code = param.substringBefore(',')
        val airport = Backend.data.airport(code)
        val city = airport?.city ?: Backend.data.cities.firstOrNull { it.id.substringBefore('-').equals(code, true) }
        return mapOf("type" to "airport", "searchFormPrimary" to (city?.name ?: code),
            "searchFormSecondary" to (airport?.name ?: city?.let { "${it.region}, ${it.country}" }),
            "shortName" to (city?.let { "${it.name}, ${it.country} (${code.uppercase()})" } ?: code), "cityName" to city?.name,
            "cityId" to city?.id, "airportCode" to code.uppercase(), "apiCode" to code.uppercase(),
            "countryId" to city?.countryCode, "nearbyAirports" to param.endsWith(",nearby"))
    }

    private fun owner(r: Request) = r.session?.let { SessionArea.user(it) }

    override fun register(routes: Routes) {
        routes.get("/a/api/userhistory/V1/queries") { r ->
            val owner = owner(r) ?: return@get SessionArea.invalidSession()
            val type = r.param("searchType")
            val today = LocalDate.now()
            val max = r.param("maxSearchHistoryNum")?.toIntOrNull() ?: Int.MAX_VALUE
            synchronized(history) {
                history.filter { it.owner == owner && (type == null || it.type == type) && (r.param("includeExpired") == "true" || !it.departs.isBefore(today)) }
                    .take(max).map { it.json }
            }
        }
        routes.get("/s/run/recentsearchhistory/clearhistory") { r -> clear(r, r.param("searchType")) }
        // searchType=0: every search type
        routes.post("/s/run/recentsearchhistory/mobile/clear") { r -> clear(r, r.param("searchType").takeIf { it != "0" }) }
        routes.delete("/a/api/userhistory/V1/{vertical}/query/{searchId}") { r ->
            val owner = owner(r) ?: return@delete SessionArea.invalidSession()
            synchronized(history) { history.removeAll { it.owner == owner && it.id == r.param("searchId") } }
            Response(200, "")
        }
    }

    private fun clear(r: Request, type: String?): Any {
        val owner = owner(r) ?: return SessionArea.invalidSession()
        synchronized(history) { history.removeAll { it.owner == owner && (type == null || it.type == type) } }
        return Response(200, "")
    }
}
