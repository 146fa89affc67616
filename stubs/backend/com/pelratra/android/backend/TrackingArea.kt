/*
 * Part of the backend stand-in (see Backend.kt): what the app sends for tracking (core/vestigo/service/VestigoMeasureApi's
 * measure events ...) and the clicks on the site's Hermes (e-mail) redirect links that the app reports when it opens one
 * itself (deeplink/HermesDeeplinkBase): accepted and kept for the run in Backend.state.tracked.
 */
package com.pelratra.android.backend

object TrackingArea : Area {
    override fun register(routes: Routes) {
        routes.post("/s/vestigo/v1/measure") { r ->
            synchronized(Backend.state.tracked) { Backend.state.tracked += r.body }
            Response(200)
        }
        for (path in listOf("/h/hermes/redirect/in", "/h/hermes/redirect/in/v2/{encoded}")) routes.get(path) { r ->
            synchronized(Backend.state.tracked) { Backend.state.tracked += "hermes click ${r.path}?${r.query.entries.joinToString("&")}" }
            Response(200, "")
        }
    }
}
