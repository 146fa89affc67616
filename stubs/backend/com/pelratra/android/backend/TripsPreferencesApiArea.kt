/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripsPreferencesApi: each user's trips settings, kept
 * for the run (a new user has none: no mailboxes, alerts off; a "No thanks" to connecting one is kept): the booking receipt senders the trips inbox accepts (a
 * new one waits for its owner to confirm it), the people the user's new trips are shared with automatically, the people
 * who share theirs with the user (read from the other users' settings and trips), and the phones that get flight status alerts (unconfirmed until the phone confirms).
 */
package com.pelratra.android.backend

/**
 * Keeps each user's settings in two run-wide maps from Backend.state, both filled on first read:
 * overviewOf and list create a user's defaults or an empty list under the map's lock, and each
 * list is then locked on its own while it is read or changed, with answers carrying copies of it.
 * Every route except the preferences read finds the account through signedIn. Addresses match
 * ignoring case. A sender already listed is not added again, while a phone or share already listed
 * is replaced. Users who share with someone are found by scanning every user with settings or
 * trips, then mapped to their accounts' addresses.
 */
object TripsPreferencesApiArea : Area {
    /** Per user, the trips settings (the JSON names of PreferencesOverview). */
    val overviews get() = Backend.state.of("trips.preferences") { HashMap<String, MutableMap<String, Any?>>() }

    /** Per user (account id), the lists of the other settings screens: "senders", "newTripsShares", "alertPhones". */
    private val lists get() = Backend.state.of("trips.preferences.lists") { HashMap<String, HashMap<String, MutableList<MutableMap<String, Any?>>>>() }

    fun overviewOf(user: String): MutableMap<String, Any?> = synchronized(overviews) {
        overviews.getOrPut(user) {
            mutableMapOf("inboxScrapers" to emptyList<String>(), "inboxSubscriptions" to emptyList<Any>(), "emailSyncRejected" to false,
                "tripStatusAlertsEnabled" to false, "linkedEmailAddress" to null)
        }
    }

    /** The people [user]'s new trips are shared with: e-mail address and whether as editor. */
    fun newTripsSharesOf(user: String): List<Map<String, Any?>> = list(user, "newTripsShares").let { synchronized(it) { it.toList() } }

    private fun list(user: String, name: String) = synchronized(lists) { lists.getOrPut(user) { HashMap() }.getOrPut(name) { ArrayList() } }

    override fun register(routes: Routes) {
        routes.get("/trips/json/v3/preferences") { r ->
            val session = r.session ?: return@get mapOf("success" to false, "errorCode" to "INVALID_SESSION", "errorMessage" to "Session expired or unknown")
            mapOf("success" to true, "overview" to overviewOf(SessionArea.user(session)))
        }
        routes.post("/trips/json/v3/preferences/allAlerts/update") { r ->
            signedIn(r) { user, _ ->
                val overview = overviewOf(user)
                synchronized(overviews) { overview["tripStatusAlertsEnabled"] = r.param("enabled") == "true" }
                mapOf("success" to true, "overview" to overview)
            }
        }
        routes.post("/trips/json/v3/preferences/rejectEmailSync") { r ->
            signedIn(r) { user, _ ->
                val overview = overviewOf(user)
                synchronized(overviews) { overview["emailSyncRejected"] = true }
                mapOf("success" to true, "overview" to overview)
            }
        }
        routes.post("/trips/json/v3/preferences/bookingReceiptSenders") { r -> signedIn(r) { user, _ -> senders(user) } }
        routes.post("/trips/json/v3/preferences/bookingReceiptSenders/add") { r ->
            signedIn(r) { user, _ ->
                val email = r.param("emailAddress").orEmpty().trim()
                if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return@signedIn mapOf("success" to false, "error" to "Enter a valid email address")
                val senders = list(user, "senders")
                synchronized(senders) { if (senders.none { it["emailAddress"].toString().equals(email, true) }) senders += mutableMapOf("emailAddress" to email, "state" to "PENDING") }
                senders(user)
            }
        }
        routes.post("/trips/json/v3/preferences/bookingReceiptSenders/delete") { r ->
            signedIn(r) { user, _ ->
                list(user, "senders").let { synchronized(it) { it.removeIf { s -> s["emailAddress"].toString().equals(r.param("emailAddress"), true) } } }
                senders(user)
            }
        }
        routes.post("/trips/json/v3/preferences/newTripsShares") { r -> signedIn(r) { user, _ -> newTripsShares(user) } }
        routes.post("/trips/json/v3/preferences/newTripsShares/add") { r -> signedIn(r) { user, _ -> setNewTripsShare(user, r) } }
        routes.post("/trips/json/v3/preferences/newTripsShares/update") { r -> signedIn(r) { user, _ -> setNewTripsShare(user, r) } }
        routes.post("/trips/json/v3/preferences/newTripsShares/delete") { r ->
            signedIn(r) { user, _ ->
                val email = r.param("emailAddress")
                list(user, "newTripsShares").let { synchronized(it) { it.removeIf { s -> s["emailAddress"].toString().equals(email, true) } } }
                if (r.param("unshareExisting") == "true") TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }
                    .forEach { trip -> synchronized(trip) { TripSharingApiArea.shares(trip).removeIf { it["displayName"].toString().equals(email, true) } } }
                newTripsShares(user)
            }
        }
        routes.get("/trips/json/v3/preferences/sharesTripsWithMe") { r -> signedIn(r) { _, email -> sharesWithMe(email) } }
        routes.delete("/trips/json/v3/preferences/sharesTripsWithMe") { r ->
            signedIn(r) { _, email ->
                val owner = HotelsCombinedServiceArea.account(r.param("emailAddress"))?.uid
                if (owner != null) {
                    list(owner, "newTripsShares").let { synchronized(it) { it.removeIf { s -> s["emailAddress"].toString().equals(email, true) } } }
                    if (r.param("unshareExisting") == "true") TripApiArea.tripsOf(owner).let { synchronized(it) { it.values.toList() } }
                        .forEach { trip -> synchronized(trip) { TripSharingApiArea.shares(trip).removeIf { it["displayName"].toString().equals(email, true) } } }
                }
                sharesWithMe(email)
            }
        }
        routes.post("/trips/json/v3/preferences/flightStatusAlerts") { r -> signedIn(r) { user, _ -> alerts(user) } }
        routes.post("/trips/json/v3/preferences/flightStatusAlerts/addPhone") { r ->
            signedIn(r) { user, _ ->
                val phone = r.param("phoneNumber").orEmpty().filter { it.isDigit() || it == '+' }
                if (phone.count { it.isDigit() } < 6) return@signedIn mapOf("success" to false, "errorCode" to "INVALID_PHONE", "errorMessage" to "Enter a valid phone number")
                val phones = list(user, "alertPhones")
                synchronized(phones) {
                    phones.removeIf { it["phoneNumber"] == phone }
                    phones += mutableMapOf("phoneNumber" to phone, "nickname" to r.param("nickname"), "confirmed" to false, "enabled" to true,
                        "notificationType" to (r.param("notificationType") ?: "TRAVELER"))
                }
                alerts(user)
            }
        }
        routes.post("/trips/json/v3/preferences/flightStatusAlerts/deletePhone") { r ->
            signedIn(r) { user, _ ->
                val phone = r.param("phoneNumber").orEmpty().filter { it.isDigit() || it == '+' }
                list(user, "alertPhones").let { synchronized(it) { it.removeIf { p -> p["phoneNumber"] == phone } } }
                alerts(user)
            }
        }
    }

    /** Runs [block] with the signed-in user's account id and e-mail address, else answers as the trips API does. */
    private fun signedIn(r: Request, block: (String, String) -> Any?): Any? {
        val account = HotelsCombinedServiceArea.user(r)
            ?: return mapOf("success" to false, "errorCode" to "NOT_LOGGED_IN", "errorMessage" to "Sign in to change your trips settings")
        return block(account.uid, account.email)
    }

    private fun senders(user: String) = mapOf("success" to true, "bookingReceiptSenders" to list(user, "senders").let { synchronized(it) { it.toList() } },
        "overview" to overviewOf(user))

    private fun setNewTripsShare(user: String, r: Request): Any {
        val email = r.param("emailAddress").orEmpty().trim()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return mapOf("success" to false, "errorCode" to "INVALID_EMAIL", "errorMessage" to "Enter a valid email address")
        val shares = list(user, "newTripsShares")
        synchronized(shares) {
            shares.removeIf { it["emailAddress"].toString().equals(email, true) }
            shares += mutableMapOf("emailAddress" to email, "editor" to (r.param("editor") == "true"))
        }
        return newTripsShares(user)
    }

    private fun newTripsShares(user: String) = mapOf("success" to true, "newTripsShares" to list(user, "newTripsShares").let { synchronized(it) { it.toList() } })

    /** The addresses of the users who share their new trips, or any trip, with [email]. */
    private fun sharesWithMe(email: String): Any {
        val others = synchronized(lists) { lists.keys.toList() } + synchronized(TripApiArea.trips) { TripApiArea.trips.keys.toList() }
        val owners = others.distinct().filter { owner ->
            list(owner, "newTripsShares").let { synchronized(it) { it.any { s -> s["emailAddress"].toString().equals(email, true) } } } ||
                TripApiArea.tripsOf(owner).let { synchronized(it) { it.values.toList() } }
                    .any { trip -> synchronized(trip) { TripSharingApiArea.shares(trip).any { it["displayName"].toString().equals(email, true) } } }
        }
        val addresses = HotelsCombinedServiceArea.accounts.let { synchronized(it) { it.values.filter { a -> a.uid in owners }.map { a -> a.email } } }
        return mapOf("success" to true, "emailAddresses" to addresses.sorted())
    }

    private fun alerts(user: String) = mapOf("success" to true, "phoneNumbers" to list(user, "alertPhones").let { synchronized(it) { it.toList() } },
        "emailAddresses" to emptyList<String>())
}
