/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/TripsPreferencesApi: each user's trips settings, kept
 * for the run (a new user has none: no mailboxes, alerts off).
 */
package com.pelratra.android.backend

object TripsPreferencesApiArea : Area {
    /** Per user, the trips settings (the JSON names of PreferencesOverview). */
    val overviews get() = Backend.state.of("trips.preferences") { HashMap<String, MutableMap<String, Any?>>() }

    override fun register(routes: Routes) {
        routes.get("/trips/json/v3/preferences") { r ->
            val session = r.session ?: return@get mapOf("success" to false, "errorCode" to "INVALID_SESSION", "errorMessage" to "Session expired or unknown")
            val overview = synchronized(overviews) {
                overviews.getOrPut(SessionArea.user(session)) {
                    mutableMapOf("inboxScrapers" to emptyList<String>(), "inboxSubscriptions" to emptyList<Any>(), "emailSyncRejected" to false,
                        "tripStatusAlertsEnabled" to false, "linkedEmailAddress" to null)
                }
            }
            mapOf("success" to true, "overview" to overview)
        }
    }
}
