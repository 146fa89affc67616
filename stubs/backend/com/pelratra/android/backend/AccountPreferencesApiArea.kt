/*
 * Part of the backend stand-in (see Backend.kt): core/account/preferences/AccountPreferencesApi, the signed-in user's
 * profile: the account preferences (names, home airport), real and public name updates, the phone number and the
 * cashback status. Everything is read from and written to the signed-in Account (HotelsCombinedServiceArea.user);
 * a call without a signed-in user gets the session error the app checks for.
 */
package com.pelratra.android.backend

object AccountPreferencesApiArea : Area {
    private val homeAirports get() = Backend.state.of("account.homeAirport") { HashMap<String, String>() }

    override fun register(routes: Routes) {
        routes.get("/a/api/account/preferences/V1/get") { r ->
            // a device not signed in has a profile with nothing set
            val account = HotelsCombinedServiceArea.user(r)
            val home = account?.let { synchronized(homeAirports) { homeAirports[it.uid] } }
            mapOf(
                "firstName" to account?.firstName, "lastName" to account?.lastName, "publicName" to account?.displayName,
                "homeAirport" to home, "homeAirportImageURL" to null, "profilePictureUrl" to null,
                "socialConnections" to mapOf("FACEBOOK" to null, "GOOGLE" to null, "NAVER" to null, "BOOKING" to null),
                "isBusinessMode" to false, "isK4BPTCSelectionAllowed" to false, "companyName" to null, "socialPictureUrl" to null,
            )
        }
        routes.post("/a/api/account/preferences/V1/name/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            account.firstName = r.param("firstName"); account.lastName = r.param("lastName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/publicname/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            account.displayName = r.param("publicName")
            Response(200, null)
        }
        routes.post("/a/api/account/preferences/V1/homeairport/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post notSignedIn()
            val code = r.param("homeAirport").orEmpty()
            if (Backend.data.airport(code) == null) return@post SessionArea.error(400, "INVALID_AIRPORT", "Unknown airport $code")
            synchronized(homeAirports) { homeAirports[account.uid] = code.uppercase() }
            Response(200, null)
        }
        routes.get("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get notSignedIn()
            mapOf("phone" to account.phone?.let { mapOf("phoneNumber" to it, "enabled" to true) })
        }
        routes.delete("/i/api/account/profile/v1/phone") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@delete notSignedIn()
            account.phone = null
            Response(200, null)
        }
        routes.get("/i/api/account/cashback/v1/status") { r ->
            mapOf("isOptedIn" to false, "points" to 0)
        }
    }

    private fun notSignedIn() = SessionArea.error(401, "ANONYMOUS_ACCESS_DENIED", "Sign in first")
}
