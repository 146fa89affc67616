/* Part of the backend stand-in (see Backend.kt): common/api/ServerApi and the currency services: server list, static server properties, currencies. */
package com.pelratra.android.backend

object ServerArea : Area {
    override fun register(routes: Routes) {
    }
}
