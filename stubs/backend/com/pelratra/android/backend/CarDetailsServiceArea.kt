/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/results/details/car/CarDetailsService: the details of one
 * car offer of a search that CarSearchApiArea started: its agency with the office's place and its booking sites.
 */
package com.pelratra.android.backend

object CarDetailsServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/search/V8/car/detail") { r ->
            val search = r.param("searchid")?.let { id -> synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches[id] } }
            val offer = search?.offer(r.param("resultid"))
            if (offer == null) Response(404, mapOf("errors" to listOf(mapOf("code" to "NOT_FOUND", "description" to "No such car offer"))))
            else mapOf("providers" to offer.providers, "agency" to offer.agencyJson(), "nights" to search.days,
                // one list of displays: a header, then each booking site by its index in providers (cheapest first)
                "providerDisplays" to listOf(listOf(mapOf("type" to "header", "text" to "${offer.providers.size} booking sites", "subtitle" to null)) +
                    offer.providers.indices.map { mapOf("type" to "provider", "index" to it, "showLogo" to false, "buttonType" to "VIEW_DEAL") }))
        }
    }
}
