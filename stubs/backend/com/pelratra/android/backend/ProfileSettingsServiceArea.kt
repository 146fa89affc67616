/*
 * Part of the backend stand-in (see Backend.kt): profile/api/ProfileSettingsService, the signed-in user's saved
 * travellers with their loyalty programs: read, added or changed (update), deleted. Kept by account for the run; a
 * call without a signed-in user gets the session error the app checks for.
 */
package com.pelratra.android.backend

import com.google.gson.JsonObject

object ProfileSettingsServiceArea : Area {
    /** Saved travellers by account uid, each as the app sent it, with its id. */
    private val travelers get() = Backend.state.of("account.travelers") { HashMap<String, MutableList<JsonObject>>() }
    private var nextId = 1

    private fun of(r: Request): MutableList<JsonObject>? {
        val account = HotelsCombinedServiceArea.user(r) ?: return null
        return synchronized(travelers) { travelers.getOrPut(account.uid) { mutableListOf() } }
    }

    override fun register(routes: Routes) {
        routes.get("/a/api/account/traveler/V2/read") { r ->
            val list = of(r) ?: return@get SessionArea.notSignedIn()
            synchronized(travelers) { list.map { it.deepCopy() } }
        }
        routes.post("/a/api/account/traveler/V2/update") { r ->
            val list = of(r) ?: return@post SessionArea.notSignedIn()
            val traveler = r.jsonBody.asJsonObject
            synchronized(travelers) {
                val id = traveler.get("savedTravelerId")?.takeIf { !it.isJsonNull }?.asString
                if (id == null) traveler.addProperty("savedTravelerId", "T${nextId++}")
                // one preferred traveller: the one saved as preferred takes it from the others
                if (traveler.get("preferred")?.asBoolean == true) list.forEach { it.addProperty("preferred", false) }
                val at = list.indexOfFirst { it.get("savedTravelerId").asString == traveler.get("savedTravelerId").asString }
                if (at >= 0) list[at] = traveler else list += traveler
            }
            traveler
        }
        routes.delete("/a/api/account/traveler/V1/delete/{id}") { r ->
            val list = of(r) ?: return@delete SessionArea.notSignedIn()
            val removed = synchronized(travelers) { list.removeIf { it.get("savedTravelerId").asString == r.param("id") } }
            if (removed) Response(200, null) else SessionArea.error(404, "NOT_FOUND", "No traveler ${r.param("id")}")
        }
    }
}
