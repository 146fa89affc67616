/*
 * Part of the backend stand-in (see Backend.kt): f1/features/api/ServerFeaturesApi: the site's server features (name to
 * description, as a flat JSON object the app parses itself) and those a user has switched on; a feature switched on
 * reaches the user's next session as the config override "feature.<name>" (see ServerArea.configOverrides).
 */
package com.pelratra.android.backend

object ServerFeaturesArea : Area {
    /** The site's server features: those the app reads among its feature flags. */
    private val features = linkedMapOf(
        "mob-kayak-at-home-v1" to "At Home on the settings screen",
        "mob-kayak-at-home-v1-nav" to "At Home in the navigation drawer",
        "android-dark-mode" to "Dark mode setting",
        "mob-notification-center" to "Notification center",
        "android-kpack" to "Package search",
        "mob-hotel-messaging" to "Chat with the hotel of a booked stay",
        "all-roadtrips-v1" to "Road trips on the front door and the guides",
        "cash-back" to "Cash back on stays",
    )

    /** Per user, the features switched on. */
    private val active get() = Backend.state.of("features.active") { HashMap<String, MutableSet<String>>() }

    /** The features [user] has switched on. */
    fun activeFor(user: String): Set<String> = synchronized(active) { active[user].orEmpty().toSet() }

    override fun register(routes: Routes) {
        routes.get("/a/api/features/V1/all?active=true") { r ->
            val session = r.session ?: return@get SessionArea.invalidSession()
            val on = activeFor(SessionArea.user(session))
            Response(200, Backend.gson.toJson(features.filterKeys { it in on }), contentType = "application/json")
        }
        routes.get("/a/api/features/V1/all") { _ -> Response(200, Backend.gson.toJson(features), contentType = "application/json") }
        routes.post("/a/api/features/V1/add") { r -> switch(r, true) }
        routes.post("/a/api/features/V1/delete") { r -> switch(r, false) }
    }

    private fun switch(r: Request, on: Boolean): Any {
        val session = r.session ?: return SessionArea.invalidSession()
        val name = r.param("list").orEmpty()
        if (name !in features) return SessionArea.error(400, "UNKNOWN_FEATURE", "No feature $name")
        synchronized(active) { active.getOrPut(SessionArea.user(session)) { HashSet() }.let { if (on) it += name else it -= name } }
        return Response(200)
    }
}
