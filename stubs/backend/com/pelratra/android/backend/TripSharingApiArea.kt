/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripSharingApi: sharing a signed-in user's trip with
 * someone (by e-mail address or by a recipient of an earlier share), as viewer or editor, changing that, taking it back,
 * and opening the trip's link to anyone; the shares are kept on the trip (TripApiArea) for the run. A request to see another user's
 * trip is recorded for its owner ([accessRequests]; push delivery is not rebuilt).
 */
package com.pelratra.android.backend

object TripSharingApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/trips/v3/shareRecipients") { r ->
            val user = r.session?.userId ?: return@get SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to share trips")
            TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }.flatMap { shares(it) }.distinctBy { it["encodedUid"] }
                .map { mapOf("encodedUid" to it["encodedUid"], "displayName" to it["displayName"], "profileUrl" to null) }
        }
        routes.post("/a/api/trips/v3/shareTrip/add") { r ->
            onTrip(r) { user, trip ->
                val known = TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }.flatMap { shares(it) }
                val uid = r.param("encodedUid") ?: uidOf(r.param("emailAddress").orEmpty())
                val name = known.firstOrNull { it["encodedUid"] == uid }?.get("displayName") ?: r.param("emailAddress")
                    ?: return@onTrip mapOf("success" to false, "errorCode" to "UNKNOWN_RECIPIENT", "errorMessage" to "No such recipient")
                share(trip, uid, name, r.param("editor") == "true")
                mapOf("success" to true, "trip" to TripApiArea.details(trip))
            }
        }
        routes.post("/a/api/trips/v3/shareTrip/update") { r ->
            onTrip(r) { _, trip ->
                val share = shares(trip).firstOrNull { it["encodedUid"] == r.param("encodedUid") }
                    ?: return@onTrip mapOf("success" to false, "errorCode" to "SHARE_NOT_FOUND", "errorMessage" to "Not shared with this user")
                share["editor"] = r.param("editor") == "true"
                mapOf("success" to true, "trip" to TripApiArea.details(trip))
            }
        }
        routes.delete("/trips/json/v3/shareTrip/delete") { r ->
            onTrip(r) { _, trip -> shares(trip).removeIf { it["encodedUid"] == r.param("encodedUid") }; Response(204, "") }
        }
        routes.post("/a/api/trips/v3/{tripId}/request-access") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to request access")
            val id = r.param("tripId")
            val owner = TripApiArea.ownerOf(id) ?: return@post SessionArea.error(404, "TRIP_NOT_FOUND", "Trip not found")
            val trip = TripApiArea.tripsOf(owner).let { synchronized(it) { it[id] } } ?: return@post SessionArea.error(404, "TRIP_NOT_FOUND", "Trip not found")
            val list = synchronized(accessRequests) { accessRequests.getOrPut(owner) { ArrayList() } }
            synchronized(list) {
                list.removeIf { it["encodedTripId"] == id && it["requester"] == account.email }
                list += mapOf("type" to "accessRequestTrip", "title" to "Access request", "message" to "${account.email} asks to see your trip ${trip["tripName"]}",
                    "encodedTripId" to id, "requester" to account.email)
            }
            Response(204, "")
        }
        routes.post("/a/api/trips/v3/{tripId}/restrict") { r ->
            onTrip(r) { _, trip -> trip["publicAccess"] = r.param("publicAccess") == "true"; Response(204, "") }
        }
    }

    /** Per owner (account id), the requests to see one of the owner's trips, newest last, as the owner's accessRequestTrip push carries them (with the requester). */
    val accessRequests get() = Backend.state.of("trips.accessRequests") { HashMap<String, MutableList<Map<String, Any?>>>() }

    /** The id a share by e-mail address gives its recipient. */
    fun uidOf(email: String) = "E" + Integer.toHexString(email.lowercase().hashCode())

    /** Shares [trip] with [uid] (shown as [name]), as viewer or [editor], in place of an earlier share with [uid]. */
    fun share(trip: MutableMap<String, Any?>, uid: String, name: Any?, editor: Boolean) {
        val list = shares(trip)
        list.removeIf { it["encodedUid"] == uid }
        list += mutableMapOf("editor" to editor, "accountConfirmed" to false, "owner" to false, "currentUser" to false, "displayName" to name, "encodedUid" to uid)
        trip["mtime"] = System.currentTimeMillis()
    }

    /** The people a trip is shared with, as TripShare reads them (the owner is added when the trip is read). */
    @Suppress("UNCHECKED_CAST")
    fun shares(trip: MutableMap<String, Any?>) = trip.getOrPut("shares") { ArrayList<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    private fun onTrip(r: Request, block: (String, MutableMap<String, Any?>) -> Any?): Any? {
        val user = r.session?.userId ?: return mapOf("success" to false, "errorCode" to "NOT_LOGGED_IN", "errorMessage" to "Sign in to share trips")
        val mine = TripApiArea.tripsOf(user)
        val trip = synchronized(mine) { mine[r.param("encodedTripId") ?: r.param("tripId")] }
            ?: return mapOf("success" to false, "errorCode" to "TRIP_NOT_FOUND", "errorMessage" to "Trip not found")
        return synchronized(trip) { block(user, trip) }
    }
}
