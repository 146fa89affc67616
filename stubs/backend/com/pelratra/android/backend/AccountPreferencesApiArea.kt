/*
 * Part of the backend stand-in (see Backend.kt): core/account/preferences/AccountPreferencesApi, the signed-in user's
 * profile: the account preferences (names, home airport), real and public name updates, the phone number (a new one is
 * confirmed with the code "texted" to it: [lastCode]) and the cashback status with its opt-in (points are earned by
 * stays, so a new member has none); the data-sharing consents and the Do Not Sell choice; the travel preference lists and
 * the saved places (added, edited and removed). Everything is read from and
 * written to the signed-in Account (HotelsCombinedServiceArea.user); a call without a signed-in user gets the session
 * error the app checks for.
 */
package com.pelratra.android.backend

object AccountPreferencesApiArea : Area {
    private val homeAirports get() = Backend.state.of("account.homeAirport") { HashMap<String, String>() }
    /** The users who joined cash back. */
    private val cashbackMembers get() = Backend.state.of("account.cashback") { HashSet<String>() }
    /** Texts the stand-in "sent" to phones, newest last: (phone, confirmation code). */
    private val texts get() = Backend.state.of("account.phoneCodes") { ArrayList<Pair<String, String>>() }

    /** The last confirmation code texted to [phone], as the user reads it on that phone. */
    fun lastCode(phone: String): String? = synchronized(texts) { texts.lastOrNull { it.first == phone }?.second }

    override fun register(routes: Routes) {
        routes.get("/a/api/account/preferences/V1/get") { r ->
            // a device not signed in has a profile with nothing set
            val account = HotelsCombinedServiceArea.user(r)
            val home = account?.let { synchronized(homeAirports) { homeAirports[it.uid] } }
            mapOf(
                "firstName" to account?.firstName, "lastName" to account?.lastName, "publicName" to account?.displayName,
                // as the app reads it: "City (CODE)"
                "homeAirport" to home?.let { code -> Backend.data.airport(code)?.let { "${it.city.name} (${it.code})" } }, "homeAirportImageURL" to null, "profilePictureUrl" to null,
                "socialConnections" to mapOf("FACEBOOK" to null, "GOOGLE" to null, "NAVER" to null, "BOOKING" to null),
                // a business account travels for its company, named after its e-mail domain
                "isBusinessMode" to (account?.company != null), "isK4BPTCSelectionAllowed" to false,
                "companyName" to account?.company?.substringBefore('.')?.replaceFirstChar(Char::uppercase), "socialPictureUrl" to null,
            )
        }
        routes.post("/a/api/account/preferences/V1/name/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            account.firstName = r.param("firstName"); account.lastName = r.param("lastName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/publicname/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            account.displayName = r.param("publicName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/homeairport/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val code = r.param("homeAirport").orEmpty()
            if (Backend.data.airport(code) == null) return@post SessionArea.error(400, "INVALID_AIRPORT", "Unknown airport $code")
            synchronized(homeAirports) { homeAirports[account.uid] = code.uppercase() }
            Response(200, null)
        }
        travelPreferences(routes)
        routes.get("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            mapOf("phone" to account.phone?.let { mapOf("phoneNumber" to it, "enabled" to true) })
        }
        routes.delete("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@delete SessionArea.notSignedIn()
            account.phone = null
            Response(200, null)
        }
        routes.post("/i/api/account/profile/v1/phone/confirmation/send") { r ->
            HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val phone = r.jsonBody.asJsonObject.get("phoneNumber")?.asString.orEmpty()
            if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) return@post SessionArea.error(400, "INVALID_PHONE", "Enter a valid phone number")
            synchronized(texts) { texts += phone to "%06d".format(kotlin.random.Random.nextInt(1_000_000)) }
            Response(200, null)
        }
        routes.put("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put SessionArea.notSignedIn()
            val body = r.jsonBody.asJsonObject
            val phone = body.get("phoneNumber")?.asString.orEmpty()
            if (lastCode(phone) == null || lastCode(phone) != body.get("confirmationCode")?.asString?.trim())
                return@put SessionArea.error(400, "INVALID_CODE", "The code is not right")
            account.phone = phone
            Response(200, null)
        }
        registerPrivacy(routes)
        routes.get("/i/api/account/cashback/v1/status") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            cashbackStatus(account)
        }
        routes.put("/i/api/account/cashback/v1/optInWithStatus") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put SessionArea.notSignedIn()
            // members need a confirmed phone number
            if (account.phone == null) return@put SessionArea.error(400, "PHONE_REQUIRED", "Add a phone number first")
            synchronized(cashbackMembers) { cashbackMembers += account.uid }
            cashbackStatus(account)
        }
    }

    private fun cashbackStatus(account: Account): Map<String, Any> {
        val member = synchronized(cashbackMembers) { account.uid in cashbackMembers }
        return mapOf("isOptedIn" to member, "points" to 0,
            "localizedCashBack" to mapOf("currency" to "USD", "localizedPrice" to "$0", "price" to 0))
    }

    /** Per uid, the data-sharing consents by option key, and whether the user allows data sharing at all (Do Not Sell). */
    private val consents get() = Backend.state.of("account.dataSharing") { HashMap<String, LinkedHashMap<String, Boolean>>() }
    private val allowSharing get() = Backend.state.of("account.allowDataSharing") { HashMap<String, Boolean>() }
    private val sharingKeys = listOf("DATA_SHARING_BKNG_HOLDINGS", "DATA_SHARING_TRAVEL_PARTNERS", "DATA_SHARING_BUSINESS_PARTNERS")

    private fun consentsOf(uid: String) = synchronized(consents) { consents.getOrPut(uid) { LinkedHashMap(sharingKeys.associateWith { true }) } }

    private fun options(keys: Collection<String>, uid: String) = mapOf("overallUrl" to "/privacy",
        "options" to keys.map { mapOf("key" to it, "hasGivenConsent" to consentsOf(uid)[it], "url" to "/privacy#" + it.lowercase()) })

    private fun registerPrivacy(routes: Routes) {
        routes.get("/i/api/account/dataSharing/v1/") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            options(sharingKeys, account.uid)
        }
        routes.put("/i/api/account/dataSharing/v1/") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put SessionArea.notSignedIn()
            val changed = r.jsonBody.asJsonObject.getAsJsonArray("options").map { it.asJsonObject }
                .filter { it.get("key")?.asString in sharingKeys }
            changed.forEach { consentsOf(account.uid)[it.get("key").asString] = it.get("hasGivenConsent").asBoolean }
            options(changed.map { it.get("key").asString }, account.uid)
        }
        // Do Not Sell: kept for the signed-in user, or for the device's session when signed out
        routes.get("/i/api/account/dataSharing/v1/optOut") { r ->
            val key = HotelsCombinedServiceArea.user(r)?.uid ?: r.session?.sid ?: ""
            mapOf("allowDataSharing" to synchronized(allowSharing) { allowSharing[key] ?: true }, "privacyUrl" to "/privacy")
        }
        routes.put("/i/api/account/dataSharing/v1/optOut") { r ->
            val key = HotelsCombinedServiceArea.user(r)?.uid ?: r.session?.sid ?: ""
            synchronized(allowSharing) { allowSharing[key] = r.jsonBody.asJsonObject.get("allowDataSharing").asBoolean }
            Response(200, null)
        }
    }

    /** The user's travel preference lists (airline/preferred, hotel_chain/avoid, airport/secondaryAirports ...), by account. */
    private val travelLists get() = Backend.state.of("account.travelPreferences") { HashMap<String, MutableList<String>>() }

    private fun list(r: Request, kind: String): MutableList<String>? {
        val account = HotelsCombinedServiceArea.user(r) ?: return null
        return synchronized(travelLists) { travelLists.getOrPut("${account.uid}/$kind") { mutableListOf() } }
    }

    internal fun chains() = Backend.data.hotels.mapNotNull { it.chain }.distinct()
    internal fun chainId(name: String) = name.lowercase().replace(' ', '-')

    private fun airlineInfo(code: String) = Backend.data.airline(code)?.let { mapOf("airlineId" to it.code, "airlineLogo" to "/img/airlines/${it.code}.png", "airlineName" to it.name) }
    private fun airportInfo(code: String) = Backend.data.airport(code)?.let { mapOf("airportCode" to it.code, "cityName" to it.city.name) }
    private fun chainInfo(id: String) = chains().firstOrNull { chainId(it) == id }?.let { mapOf("id" to id, "name" to it) }
    private fun providerInfo(code: String) = Backend.data.provider(code)?.let { mapOf("id" to it.code, "name" to it.name) }

    /** The preference lists: each read, added to and removed from the signed-in user's lists. */
    private fun travelPreferences(routes: Routes) {
        val kinds = mapOf<String, (String) -> Map<String, Any?>?>("airline" to ::airlineInfo, "hotel_chain" to ::chainInfo, "booking_provider" to ::providerInfo)
        for ((kind, info) in kinds) for (which in listOf("preferred", "avoid")) {
            routes.get("/i/api/account/preferences/v1/$kind/$which") { r ->
                val items = list(r, "$kind/$which") ?: return@get SessionArea.notSignedIn()
                mapOf("preferences" to synchronized(travelLists) { items.mapNotNull(info) })
            }
            routes.post("/i/api/account/preferences/v1/$kind/$which") { r ->
                val items = list(r, "$kind/$which") ?: return@post SessionArea.notSignedIn()
                val id = r.param("preferences").orEmpty()
                if (info(id) == null) return@post SessionArea.error(400, "INVALID_PREFERENCE", "Unknown $kind $id")
                // one thing is either preferred or avoided
                list(r, "$kind/${if (which == "avoid") "preferred" else "avoid"}")!!.let { other -> synchronized(travelLists) { other.remove(id) } }
                synchronized(travelLists) { if (id !in items) items += id }
                Response(200, null)
            }
        }
        for (kind in kinds.keys) routes.delete("/i/api/account/preferences/v1/$kind") { r ->
            val id = r.param("preference").orEmpty()
            for (which in listOf("preferred", "avoid")) (list(r, "$kind/$which") ?: return@delete SessionArea.notSignedIn()).let { synchronized(travelLists) { it.remove(id) } }
            Response(200, null)
        }
        // suggestions: those the user has neither preferred nor avoided
        routes.get("/i/api/account/preferences/v1/airline/suggested") { r ->
            val chosen = (list(r, "airline/preferred") ?: return@get SessionArea.notSignedIn()) + list(r, "airline/avoid")!!
            mapOf("preferences" to Backend.data.airlines.filter { it.code !in chosen }.mapNotNull { airlineInfo(it.code) })
        }
        routes.get("/i/api/account/preferences/v1/hotel_chain/suggested") { r ->
            val chosen = (list(r, "hotel_chain/preferred") ?: return@get SessionArea.notSignedIn()) + list(r, "hotel_chain/avoid")!!
            mapOf("preferences" to chains().map(::chainId).filter { it !in chosen }.mapNotNull(::chainInfo))
        }
        routes.get("/i/api/account/preferences/v1/booking_provider/sources") { r ->
            mapOf("bookingProviderSources" to Backend.data.providers.map { mapOf("id" to it.code, "name" to it.name) })
        }
        // airports: the secondary ones, and as suggestions the airports nearest the home airport
        routes.get("/i/api/account/preferences/v1/airport/secondaryAirports") { r ->
            val items = list(r, "airport/secondary") ?: return@get SessionArea.notSignedIn()
            mapOf("preferences" to synchronized(travelLists) { items.mapNotNull(::airportInfo) })
        }
        routes.post("/i/api/account/preferences/v1/airport/secondaryAirports") { r ->
            val items = list(r, "airport/secondary") ?: return@post SessionArea.notSignedIn()
            val codes = r.param("airportCodeList").orEmpty().split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }
            if (codes.isEmpty() || codes.any { Backend.data.airport(it) == null }) return@post SessionArea.error(400, "INVALID_AIRPORT", "Unknown airport $codes")
            synchronized(travelLists) { codes.forEach { if (it !in items) items += it } }
            Response(200, null)
        }
        routes.delete("/i/api/account/preferences/v1/airport/secondaryAirports") { r ->
            val items = list(r, "airport/secondary") ?: return@delete SessionArea.notSignedIn()
            val codes = r.param("airportCodeList").orEmpty().split(',').map { it.trim().uppercase() }
            synchronized(travelLists) { items.removeAll(codes) }
            Response(200, null)
        }
        routes.get("/i/api/account/preferences/v1/airport/suggestedAirports") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            val home = synchronized(homeAirports) { homeAirports[account.uid] }?.let { Backend.data.airport(it) }
                ?: return@get mapOf("preferences" to emptyList<Any>())
            val taken = list(r, "airport/secondary")!!.toList() + home.code
            val near = Backend.data.airports.filter { it.code !in taken }
                .sortedBy { (it.lat - home.lat) * (it.lat - home.lat) + (it.lon - home.lon) * (it.lon - home.lon) }.take(5)
            mapOf("preferences" to near.mapNotNull { airportInfo(it.code) })
        }
        routes.get("/i/api/account/preferences/v1/places") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            mapOf("preferences" to synchronized(places) { places[account.uid].orEmpty().toList() })
        }
        // a place is added once (same type and location); edits and removals find it by type and location
        routes.post("/i/api/account/preferences/v1/places") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val place = place(r.jsonBody.asJsonObject)
            synchronized(places) {
                val mine = places.getOrPut(account.uid) { mutableListOf() }
                if (mine.any { it["placeType"] == place["placeType"] && it["locationId"] == place["locationId"] })
                    return@post SessionArea.error(400, "FAILED_TO_ADD_PLACE", "This place is already saved")
                mine += place
            }
            Response(200, null)
        }
        routes.put("/i/api/account/preferences/v1/places/{placeType}/{locationId}") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put SessionArea.notSignedIn()
            val place = place(r.jsonBody.asJsonObject)
            synchronized(places) {
                val mine = places.getOrPut(account.uid) { mutableListOf() }
                val i = mine.indexOfFirst { matches(it, r) }
                if (i < 0) return@put SessionArea.error(404, "PLACE_NOT_FOUND", "No such place")
                if (mine.withIndex().any { (j, it) -> j != i && it["placeType"] == place["placeType"] && it["locationId"] == place["locationId"] })
                    return@put SessionArea.error(400, "FAILED_TO_ADD_PLACE", "This place is already saved")
                mine[i] = place
            }
            Response(200, null)
        }
        routes.delete("/i/api/account/preferences/v1/places/{placeType}/{locationId}") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@delete SessionArea.notSignedIn()
            synchronized(places) { places[account.uid]?.removeAll { matches(it, r) } }
            Response(200, null)
        }
    }

    /** Saved places, by account, as the app reads them (Place). */
    private val places get() = Backend.state.of("account.places") { HashMap<String, MutableList<Map<String, Any?>>>() }

    /** A place as the app sends it (SavedPlace), stored as the app reads it back. */
    private fun place(o: com.google.gson.JsonObject): Map<String, Any?> {
        fun s(k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asString
        return mapOf("name" to s("name"), "userRequest" to s("userRequest"), "address" to s("realDisplayName"),
            "cityId" to (o.get("cityId")?.asInt ?: 0), "locationId" to s("locationId"), "placeType" to s("yourPlaceType"), "imageSrc" to null)
    }

    /** The path names the place by its type as PlaceType.value ("air_port") or its name, and its location id. */
    private fun matches(p: Map<String, Any?>, r: Request) =
        (p["placeType"] as String?)?.replace("_", "").equals(r.param("placeType")?.replace("_", ""), true) == true && p["locationId"] == r.param("locationId")
}
