/*
 * Part of the backend stand-in (see Backend.kt): what the app sends for tracking (core/vestigo/service/VestigoMeasureApi's
 * measure events ...): accepted and kept for the run in Backend.state.tracked.
 */
package com.pelratra.android.backend

object TrackingArea : Area {
    override fun register(routes: Routes) {
        routes.post("/s/vestigo/v1/measure") { r ->
            synchronized(Backend.state.tracked) { Backend.state.tracked += r.body }
            Response(200)
        }
    }
}
