/*
 * Part of the backend stand-in (see Backend.kt): guides/network/GuideBooksApi: what the session's user may do with
 * guides: anyone may read them; creating, saving, editing and deleting need a signed-in user. A signed-in user's guides
 * (as the JSON names of models/Guide: sections with their place and note entries) are kept for the run; a guide is set
 * in a city of the data set and starts with no section (the app adds its default section with the first entry); a place
 * entry is a place of the place picker (PlaceSearchServiceArea). Reordering puts the sections and their entries in the
 * order the edit screen sends. A road trip (RoadTripUpdateRequest) starts at a city of the data set: its first section
 * holds that place as its first entry. A guide's tags are tags of the data set (GuideTagsApiArea). Discovery lists the
 * road trips its reader may see (their own and the published ones) within 300 km of the position asked, nearest first.
 * A hotel of the data set among a guide's places is read as a stay: its stars, rating and nightly price (in the reader's
 * currency, CurrencyArea). A road trip's route is its places in order: no routing service is rebuilt, so each leg is
 * the straight line from a place to the next, driven at [DRIVING_KMH]; the route's path is those lines (the places'
 * positions), along which PoiApiArea finds the places near it.
 */
package com.pelratra.android.backend

object GuideBooksApiArea : Area {
    private const val PATH = "/a/api/guidebooks/v1"

    /** Every guide made in the run, by key, as the JSON names of Guide; "creatorUid" tells whose it is. */
    private val guides get() = Backend.state.of("guides") { LinkedHashMap<String, MutableMap<String, Any?>>() }

    private const val NEARBY_KM = 300.0

    /** The speed a road trip's legs are driven at. */
    private const val DRIVING_KMH = 60.0

    override fun register(routes: Routes) {
        routes.get("$PATH/usersendpointpermissions") { r ->
            val session = r.session ?: return@get SessionArea.invalidSession()
            val signedIn = session.userId != null
            mapOf("canCreate" to signedIn, "canDoSomething" to true, "canRead" to true, "canSave" to signedIn, "canUpdateDelete" to signedIn)
        }
        routes.get("$PATH/mine") { r ->
            val user = r.session?.userId
            val mine = synchronized(guides) { guides.values.filter { user != null && it["creatorUid"] == user }.map { view(it, r) } }
            mapOf("createdGuideBooks" to if (r.param("includeCreated") != "false") mine.reversed() else null,
                "savedGuideBooks" to emptyList<Any>(), "recentlyViewedGuideBooks" to emptyList<Any>())
        }
        routes.post(PATH) { r ->
            val user = r.session?.userId ?: return@post SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to make a guide")
            val body = json(r)
            val title = (body["title"] as? String)?.trim()
            if (title.isNullOrEmpty()) return@post SessionArea.error(400, "TITLE_REQUIRED", "A guide needs a title")
            val now = System.currentTimeMillis()
            val start = (body["startPlace"] as? Map<*, *>)?.takeIf { body["type"] == "roadTripWithPlace" }
            val city = city(start?.let { mapOf("locationId" to it["placeId"]) } ?: body["location"] as? Map<*, *>)
                ?: return@post SessionArea.error(400, "INVALID_LOCATION", "A guide needs a city")
            val key = "G${nextId()}-$user"
            val sections = mutableListOf<MutableMap<String, Any?>>()
            if (start != null) sections += section("S${nextId()}-$key", body["sectionTitle"] as? String ?: "").also { entries(it) += entry("E${nextId()}-$key", mapOf("placeSelection" to start))!! }
            val account = HotelsCombinedServiceArea.byUid(user)
            val guide = mutableMapOf<String, Any?>("key" to key, "creatorUid" to user, "title" to title, "creationTimestamp" to now,
                "modificationTimestamp" to now, "creator" to mapOf("name" to (account?.displayName ?: account?.email?.substringBefore('@') ?: "")),
                "location" to location(city), "publishable" to (body["publishable"] == true),
                "sections" to sections, "shareUrl" to "/guides/$key", "userBio" to "",
                "likesCount" to 0, "viewCount" to 0, "type" to if (start != null) "ROAD_TRIP" else "DESTINATION", "tags" to mutableListOf<Any>())
            synchronized(guides) { guides[key] = guide }
            view(guide, r)
        }
        routes.get("$PATH/{key}") { r -> ofGuide(r, write = false) { it } }
        routes.get("$PATH/{key}/route") { r -> ofGuide(r, write = false) { g -> route(g) } }
        routes.post("$PATH/{key}") { r ->
            ofGuide(r) { g ->
                val body = json(r)
                if ("title" in body) {
                    val title = (body["title"] as? String)?.trim()
                    if (title.isNullOrEmpty()) return@ofGuide SessionArea.error(400, "TITLE_REQUIRED", "A guide needs a title")
                    g["title"] = title
                }
                city(body["location"] as? Map<*, *>)?.let { g["location"] = location(it) }
                (body["startPlace"] as? Map<*, *>)?.let { start ->
                    val city = city(mapOf("locationId" to start["placeId"])) ?: return@ofGuide SessionArea.error(400, "INVALID_LOCATION", "A road trip starts in a city")
                    g["location"] = location(city)
                    sections(g).firstOrNull()?.let(::entries)?.takeIf { it.isNotEmpty() }?.let { it[0] = entry(it[0]["id"] as String, mapOf("placeSelection" to start))!! }
                }
                (body["publishable"] as? Boolean)?.let { g["publishable"] = it }
                (body["bio"] as? String ?: body["userBio"] as? String)?.let { g["userBio"] = it }
                g
            }
        }
        routes.delete("$PATH/{key}") { r -> ofGuide(r) { g -> synchronized(guides) { guides.remove(g["key"]) }; Response(204, "") } }
        routes.post("$PATH/{key}/sections") { r ->
            ofGuide(r) { g -> sections(g).let { it += section("S${nextId()}-${g["key"]}", json(r)["title"] as? String ?: "") }; g }
        }
        routes.post("$PATH/{key}/sections/{sectionId}") { r ->
            ofGuide(r) { g -> sections(g).firstOrNull { it["id"] == r.param("sectionId") }?.set("title", json(r)["title"] as? String ?: ""); g }
        }
        routes.delete("$PATH/{key}/sections/{sectionId}") { r -> ofGuide(r) { g -> sections(g).removeIf { it["id"] == r.param("sectionId") }; g } }
        routes.post("$PATH/{key}/sections/{sectionId}/entries") { r ->
            ofGuide(r) { g ->
                val section = sections(g).firstOrNull { it["id"] == r.param("sectionId") } ?: return@ofGuide SessionArea.error(404, "SECTION_NOT_FOUND", "Section not found")
                entries(section) += entry("E${nextId()}-${g["key"]}", json(r)) ?: return@ofGuide SessionArea.error(404, "PLACE_NOT_FOUND", "Place not found")
                g
            }
        }
        routes.post("$PATH/{key}/entries/{entryId}") { r ->
            ofGuide(r) { g ->
                for (s in sections(g)) entries(s).replaceAll { e -> if (e["id"] == r.param("entryId")) entry(e["id"] as String, json(r)) ?: e else e }
                g
            }
        }
        routes.post("$PATH/{key}/reorder") { r ->
            ofGuide(r) { g ->
                // GuideBookReorderRequest: the sections in their new order, each with the ids of its entries in order
                val asked = (json(r)["sections"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
                val byId = sections(g).associateBy { it["id"] }
                val entries = sections(g).flatMap { entries(it) }.associateBy { it["id"] }
                val listed = asked.flatMap { (it["entryIds"] as? List<*>).orEmpty() }.toSet()
                val ordered = asked.mapNotNull { byId[it["sectionId"]] }.distinct()
                for (s in asked) {
                    val section = byId[s["sectionId"]] ?: continue
                    val kept = entries(section).filter { it["id"] !in listed }
                    entries(section).clear()
                    entries(section) += (s["entryIds"] as? List<*>).orEmpty().mapNotNull { entries[it] } + kept
                }
                val rest = sections(g).filter { it !in ordered }
                sections(g).clear()
                sections(g) += ordered + rest
                g
            }
        }
        routes.post("$PATH/{key}/tag") { r ->
            ofGuide(r) { g ->
                val tag = GuideTagsApiArea.tag(json(r)["tag"] as? String) ?: return@ofGuide SessionArea.error(404, "TAG_NOT_FOUND", "Tag not found")
                tags(g).let { if (tag !in it) it += tag }
                g
            }
        }
        routes.delete("$PATH/{key}/tag/{tag}") { r -> ofGuide(r) { g -> tags(g).removeIf { it["tag"] == r.param("tag") }; g } }
        routes.get("$PATH/discover") { r -> mapOf("nearbyRoadTrips" to roadTripsNear(r)) }
        routes.get("$PATH/discover/roadtrips") { r -> roadTripsNear(r) }
        routes.delete("$PATH/{key}/entries/{entryId}") { r -> ofGuide(r) { g -> sections(g).forEach { s -> entries(s).removeIf { it["id"] == r.param("entryId") } }; g } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun json(r: Request) = (Backend.gson.fromJson(r.body, Map::class.java) ?: emptyMap<String, Any?>()) as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun sections(g: Map<String, Any?>) = g["sections"] as MutableList<MutableMap<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun tags(g: Map<String, Any?>) = g["tags"] as MutableList<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun entries(s: Map<String, Any?>) = s["entries"] as MutableList<MutableMap<String, Any?>>

    private fun section(id: String, title: String) = mutableMapOf<String, Any?>("id" to id, "title" to title, "entries" to mutableListOf<MutableMap<String, Any?>>())

    /** Guides, sections and entries are numbered in the order they are made. */
    private fun nextId() = Backend.state.of("guides.lastId") { java.util.concurrent.atomic.AtomicInteger() }.incrementAndGet()

    /** The city of the data set that the request's location names by its id. */
    private fun city(params: Map<*, *>?) =
        (params?.get("locationId") as? String)?.let { id -> Backend.data.cities.firstOrNull { it.id == id || it.id.substringBefore('-') == id } }

    /** The guide's place: [city]. */
    private fun location(city: City): Map<String, Any?> {
        return mapOf("locationId" to city.id, "locationImages" to emptyList<Any>(), "locationLatLng" to mapOf("lat" to city.lat, "lon" to city.lon),
            "locationName" to city.name, "locationDisplayName" to "${city.name}, ${city.country}", "locationType" to "CITY")
    }

    /** An entry from GuideBookUpdateEntryRequest: a note (title, description) or a place of the place search (placeSelection). */
    private fun entry(id: String, body: Map<String, Any?>): MutableMap<String, Any?>? {
        val place = body["placeSelection"] as? Map<*, *>
        if (place == null) return mutableMapOf("id" to id, "entryType" to "NOTE", "title" to body["title"], "description" to body["description"])
        val source = place["placeSource"] as? String ?: "kcity"
        val details = PlaceSearchServiceArea.place(place["placeId"] as? String ?: "", source) ?: return null
        return mutableMapOf("id" to id, "entryType" to "PLACE", "title" to body["title"], "description" to body["description"], "placeName" to details["name"],
            "selectedPlaceType" to mapOf("type" to (place["selectedPlaceType"] ?: details["gbType"])),
            "address" to mapOf("formattedAddress" to details["address"], "latLng" to details["location"]),
            "photos" to emptyList<Any>(), "placeRef" to mapOf("placeId" to details["id"], "placeName" to details["name"], "placeSource" to source))
    }

    /**
     * The road trips the session's user may see, at most limit: with a position (lat, lng), those within [NEARBY_KM] of
     * it, nearest first; without one, the latest changed first.
     */
    private fun roadTripsNear(r: Request): List<Map<String, Any?>> {
        val user = r.session?.userId
        val lat = r.param("lat")?.toDoubleOrNull()
        val lng = r.param("lng")?.toDoubleOrNull()
        val trips = synchronized(guides) { guides.values.filter { it["type"] == "ROAD_TRIP" && (it["publishable"] == true || user != null && it["creatorUid"] == user) } }
        fun km(g: Map<String, Any?>): Double {
            val at = (g["location"] as Map<*, *>)["locationLatLng"] as Map<*, *>
            return HotelSearchPollArea.km(lat!!, lng!!, at["lat"] as Double, at["lon"] as Double)
        }
        val listed = if (lat != null && lng != null) trips.filter { km(it) <= NEARBY_KM }.sortedBy(::km) else trips.sortedByDescending { it["modificationTimestamp"] as Long }
        return listed.take(r.param("limit")?.toIntOrNull() ?: 10).map { view(it, r) }
    }

    /** The guide as the reader of [r] sees it: whether they own it, its stays priced in their currency. */
    private fun view(g: Map<String, Any?>, r: Request): Map<String, Any?> {
        val user = r.session?.userId
        val owner = user != null && g["creatorUid"] == user
        val currency = CurrencyArea.of(r)
        return g - "creatorUid" + mapOf("editPermissions" to mapOf("owner" to owner), "saveState" to mapOf("savable" to !owner, "saved" to false),
            "savedByLoadingUser" to false, "sections" to sections(g).map { s -> s + ("entries" to entries(s).map { stay(it, currency) }) })
    }

    /** [e] with its stay's details (GuideBookEntry's price, numStars, reviewRating) when it is a hotel of the data set. */
    private fun stay(e: Map<String, Any?>, currency: String): Map<String, Any?> {
        val ref = e["placeRef"] as? Map<*, *>
        val h = Backend.data.hotels.firstOrNull { ref?.get("placeSource") == "khotel" && it.id == ref["placeId"] } ?: return e
        val night = CurrencyArea.convert(h.nightly, currency)
        val price = mapOf("baseAmount" to night, "totalAmount" to night, "appliedAdjustment" to false, "currency" to currency, "totalOrBaseAmount" to night,
            "totalAmountMinusAppliedAdjustment" to night, "taxesFees" to 0, "providerTaxesFees" to 0, "includesTax" to true,
            "providerTotalAmount" to night, "providerBaseAmount" to night)
        return e + mapOf("price" to price, "numStars" to h.stars, "useStars" to true,
            "reviewRating" to mapOf("first" to HotelSearchPollArea.ratingLabel(h.rating), "second" to h.rating * 10))
    }

    /** The road trip's route (RoadTripRoute): a leg from each place to the next, in the guide's order. */
    private fun route(g: Map<String, Any?>): Map<String, Any?> {
        val places = sections(g).flatMap { entries(it) }.filter { it["entryType"] == "PLACE" }
            .map { it["id"] to ((it["address"] as Map<*, *>)["latLng"] as Map<*, *>) }
        val legs = places.zipWithNext { (id, from), (_, to) ->
            val metres = HotelSearchPollArea.km(from["lat"] as Double, from["lon"] as Double, to["lat"] as Double, to["lon"] as Double) * 1000
            mapOf("placeEntryId" to id, "distanceToNextPlaceInMeters" to metres, "durationToNextPlaceInSeconds" to metres / (DRIVING_KMH / 3.6))
        }
        return mapOf("coordinates" to places.map { it.second }, "distanceInMeters" to legs.sumOf { it["distanceToNextPlaceInMeters"] as Double },
            "durationInSeconds" to legs.sumOf { it["durationToNextPlaceInSeconds"] as Double }, "legInfos" to legs)
    }

    /** Runs [block] on the guide of the path; writing takes its owner. */
    private fun ofGuide(r: Request, write: Boolean = true, block: (MutableMap<String, Any?>) -> Any?): Any? {
        val user = r.session?.userId
        val g = synchronized(guides) { guides[r.param("key")] } ?: return SessionArea.error(404, "GUIDE_NOT_FOUND", "Guide not found")
        if (write && g["creatorUid"] != user) return SessionArea.error(403, "NOT_OWNER", "Only its creator may change a guide")
        return synchronized(g) {
            val out = block(g)
            if (out === g) { g["modificationTimestamp"] = System.currentTimeMillis(); view(g, r) } else out
        }
    }
}
