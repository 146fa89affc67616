/* Part of the backend stand-in (see Backend.kt): core/session/SessionApi: the device session. */
package com.pelratra.android.backend

object SessionArea : Area {
    override fun register(routes: Routes) {
    }
}
