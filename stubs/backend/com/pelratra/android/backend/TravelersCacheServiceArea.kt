/*
 * Part of the backend stand-in (see Backend.kt): profile/api/TravelersCacheService, the loyalty programs a saved
 * traveller can add: one for each airline (FLIGHT), hotel chain (HOTEL) and car agency (CAR) of the data set, keyed
 * by the program id.
 */
package com.pelratra.android.backend

object TravelersCacheServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/account/traveler/V1/loyalty/list") { _ ->
            val programs = Backend.data.airlines.map { program("F-${it.code}", it.code, "${it.name} loyalty", "FLIGHT") } +
                Backend.data.hotels.mapNotNull { it.chain }.distinct().map { program("H-${it.lowercase().replace(' ', '-')}", it, "$it rewards", "HOTEL") } +
                Backend.data.cars.agencies.map { program("C-${it.code}", it.code, "${it.name} rewards", "CAR") }
            programs.associateBy { it["id"] as String }
        }
    }

    private fun program(id: String, provider: String, name: String, type: String) =
        mapOf("id" to id, "providerCode" to provider, "name" to name, "loyaltyProgramType" to type)
}
