/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/SmartyApi (as SmartyRequester calls it, the lookup of
 * SmartyFeatures "mv/marvel", the saved places' lookup and the v2 search): the airport, city and hotel autocomplete over the data set. A place matches when a word of its name starts with the text typed, or its code
 * does. Entries carry the loctype and the fields SmartyResultDeserializer and the Smarty result classes read.
 * The flight lookups ("airports", "airportsregions") list a city as its airport; a city with several airports as its
 * metro code (the city id's prefix, "LON") followed by its airports (subMetro "1").
 */
package com.pelratra.android.backend

object SmartyArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mv/marvel") { r ->
            val q = r.param("where").orEmpty().trim()
            when (r.param("s")) {
                "airports", "airportsregions" -> flightPlaces(q)
                "realairports" -> Backend.data.airports.filter { airportMatches(it, q) }.map { airport(it, false) }
                "66" -> places(q, hotels = false)
                // a trip's destination (SmartyKind.DESTINATION): the places that can be one
                "crcg" -> places(q, hotels = false)
                // a road trip's starting point (SmartyKind.ROAD_TRIP): the cities of the site's country (lc_cc)
                "countryonly" -> Backend.data.cities.filter { cityMatches(it, q) && it.countryCode.equals(r.param("lc_cc"), true) }.map(::city)
                "50", "69" -> places(q, hotels = true)
                // the stays filter's property names: the hotels of the searched city (c) whose name matches
                "hbr" -> Backend.data.hotels.filter { (r.param("c").isNullOrEmpty() || it.cityId == r.param("c")) && nameMatches(it.name, q) }.map(::hotel)
                else -> Response(400, mapOf("errors" to listOf(mapOf("code" to "UNSUPPORTED_LOOKUP", "description" to "No lookup s=${r.param("s")}"))))
            }
        }
        // the saved places' lookup: its answers name their city by number (a saved place keeps its city as one), the
        // city's place in the data set counted from 1
        routes.post("/mv/marvel?s=84") { r ->
            places(r.param("where").orEmpty().trim(), hotels = true).map { it + ("ctid" to (Backend.data.cities.indexOfFirst { c -> c.id == it["ctid"] } + 1).toString()) }
        }
        routes.post("/mvm/smartyv2/search") { r -> places(r.param("where").orEmpty().trim(), hotels = true) }
    }

    /** A word of [name] (or the whole name) starts with [q], ignoring case. */
    private fun nameMatches(name: String, q: String) =
        q.isNotEmpty() && (name.startsWith(q, true) || name.split(' ', '-', ',', '.').any { it.startsWith(q, true) })

    private fun cityMatches(c: City, q: String) = nameMatches(c.name, q) || c.id.substringBefore('-').equals(q, true)

    private fun airportMatches(a: Airport, q: String) = q.isNotEmpty() && (a.code.startsWith(q, true) || nameMatches(a.name, q) || cityMatches(a.city, q))

    /** Flight lookups: each city with a match, as its one airport, or as its metro code followed by its airports. */
    private fun flightPlaces(q: String): List<Map<String, Any?>> {
        val data = Backend.data
        val matching = data.airports.filter { airportMatches(it, q) }
        return matching.map { it.city }.distinct().flatMap { city ->
            val airports = data.airportsOf(city.id)
            if (airports.size == 1) listOf(airport(airports[0], false))
            else listOf(metro(city)) + airports.filter { it in matching || cityMatches(city, q) }.map { airport(it, true) }
        }
    }

    /** Hotel, car and package lookups: the matching cities, airports and (for [hotels]) hotels. */
    private fun places(q: String, hotels: Boolean): List<Map<String, Any?>> {
        val data = Backend.data
        return data.cities.filter { cityMatches(it, q) }.map(::city) +
            data.airports.filter { q.isNotEmpty() && (it.code.startsWith(q, true) || nameMatches(it.name, q)) }.map { airport(it, false) } +
            (if (hotels) data.hotels.filter { nameMatches(it.name, q) }.map(::hotel) else emptyList())
    }

    private fun common(loctype: String, display: String, primary: String, secondary: String, short: String, city: City, lat: Double, lon: Double) =
        mutableMapOf<String, Any?>("loctype" to loctype, "displayname" to display, "searchFormPrimary" to primary, "searchFormSecondary" to secondary,
            "shortdisplayname" to short, "timezone" to city.timeZone, "ctid" to city.id, "cityname" to city.name, "cityonly" to city.name,
            "lat" to lat, "lng" to lon)

    private fun airport(a: Airport, subMetro: Boolean) =
        common("airport", "${a.city.name}, ${a.city.country} (${a.code})", a.city.name, a.name, a.code, a.city, a.lat, a.lon).apply {
            put("ap", a.code); put("apicode", a.code); put("airportname", a.name)
            if (subMetro) put("subMetro", "1")
        }

    /** A city with several airports, as flight searches name it: its metro code. */
    private fun metro(c: City): Map<String, Any?> {
        val code = c.id.substringBefore('-')
        return common("airport", "${c.name}, ${c.country} ($code)", c.name, "${c.region}, ${c.country}", code, c, c.lat, c.lon).apply {
            put("ap", code); put("apicode", code)
        }
    }

    private fun city(c: City) = common("city", "${c.name}, ${c.region}, ${c.country}", c.name, "${c.region}, ${c.country}", c.name, c, c.lat, c.lon)
        .apply { put("cityWithoutCountry", c.name); put("country", c.country) }

    private fun hotel(h: Hotel) = common("hotel", "${h.name}, ${h.city.name}", h.name, "${h.city.name}, ${h.city.country}", h.name, h.city, h.lat, h.lon)
        .apply { put("hid", h.id); put("hotelname", h.name) }
}
