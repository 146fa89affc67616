/*
 * Part of the backend stand-in (see Backend.kt): core/account/preferences/AccountPreferencesApi, the signed-in user's
 * profile: the account preferences (names, home airport), real and public name updates, the phone number (a new one is
 * confirmed with the code "texted" to it: [lastCode]) and the cashback status with its opt-in (points are earned by
 * stays, so a new member has none); the data-sharing consents and the Do Not Sell choice. Everything is read from and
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
                "homeAirport" to home, "homeAirportImageURL" to null, "profilePictureUrl" to null,
                "socialConnections" to mapOf("FACEBOOK" to null, "GOOGLE" to null, "NAVER" to null, "BOOKING" to null),
                "isBusinessMode" to false, "isK4BPTCSelectionAllowed" to false, "companyName" to null, "socialPictureUrl" to null,
            )
        }
        routes.post("/a/api/account/preferences/V1/name/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            account.firstName = r.param("firstName"); account.lastName = r.param("lastName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/publicname/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            account.displayName = r.param("publicName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/homeairport/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            val code = r.param("homeAirport").orEmpty()
            if (Backend.data.airport(code) == null) return@post SessionArea.error(400, "INVALID_AIRPORT", "Unknown airport $code")
            synchronized(homeAirports) { homeAirports[account.uid] = code.uppercase() }
            Response(200, null)
        }
        routes.get("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get notSignedIn()
            mapOf("phone" to account.phone?.let { mapOf("phoneNumber" to it, "enabled" to true) })
        }
        routes.delete("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@delete notSignedIn()
            account.phone = null
            Response(200, null)
        }
        routes.post("/i/api/account/profile/v1/phone/confirmation/send") { r ->
            HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            val phone = r.jsonBody.asJsonObject.get("phoneNumber")?.asString.orEmpty()
            if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) return@post SessionArea.error(400, "INVALID_PHONE", "Enter a valid phone number")
            synchronized(texts) { texts += phone to "%06d".format(kotlin.random.Random.nextInt(1_000_000)) }
            Response(200, null)
        }
        routes.put("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put notSignedIn()
            val body = r.jsonBody.asJsonObject
            val phone = body.get("phoneNumber")?.asString.orEmpty()
            if (lastCode(phone) == null || lastCode(phone) != body.get("confirmationCode")?.asString?.trim())
                return@put SessionArea.error(400, "INVALID_CODE", "The code is not right")
            account.phone = phone
            Response(200, null)
        }
        registerPrivacy(routes)
        routes.get("/i/api/account/cashback/v1/status") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get notSignedIn()
            cashbackStatus(account)
        }
        routes.put("/i/api/account/cashback/v1/optInWithStatus") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put notSignedIn()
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
            val account = HotelsCombinedServiceArea.user(r) ?: return@get notSignedIn()
            options(sharingKeys, account.uid)
        }
        routes.put("/i/api/account/dataSharing/v1/") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@put notSignedIn()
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

    private fun notSignedIn() = SessionArea.error(401, "ANONYMOUS_ACCESS_DENIED", "Sign in first")
}
