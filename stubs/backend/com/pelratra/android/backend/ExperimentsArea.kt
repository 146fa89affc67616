/*
 * Part of the backend stand-in (see Backend.kt): core/experiments/ExperimentsService: the client-side experiment pools.
 * The stand-in runs no experiments, so it has no pools to hand out.
 */
package com.pelratra.android.backend

object ExperimentsArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/xp/V1/client/list") { _ -> mapOf("pools" to emptyList<Any>()) }
    }
}
