/* Part of the backend stand-in (see Backend.kt): what the app sends for tracking (Vestigo, impressions): accepted and kept for the run. */
package com.pelratra.android.backend

object TrackingArea : Area {
    override fun register(routes: Routes) {
    }
}
