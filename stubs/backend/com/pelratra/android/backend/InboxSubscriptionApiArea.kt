/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/InboxSubscriptionApi: connecting a mailbox to the
 * signed-in user's trips and taking it off again. The mail provider's consent page is an outside service: the code it
 * hands back stands for the mailbox of the user's own address. A connected mailbox shows in the user's trips settings
 * (TripsPreferencesApiArea) for the run.
 */
package com.pelratra.android.backend

object InboxSubscriptionApiArea : Area {
    override fun register(routes: Routes) {
        // first step: the provider's code exchanged for the mailbox it opens (or the mailbox named for removal);
        // Outlook's is asked under the platform "outlook/mobile"
        val initiate = { r: Request ->
            val account = HotelsCombinedServiceArea.user(r)
            if (account == null) SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to connect your inbox")
            else if (r.param("code").isNullOrEmpty()) SessionArea.error(400, "NO_CODE", "The mail provider sent no code")
            else mapOf("platform" to (r.param("platform") ?: "outlook"), "email" to account.email, "code" to r.param("code"))
        }
        routes.post("/k/run/inbox/requests/{platform}/subscription", initiate)
        routes.post("/k/run/inbox/requests/outlook/mobile/subscription", initiate)
        routes.post("/k/run/inbox/requests/{platform}/unsubscription") { r ->
            HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to change your inbox")
            mapOf("platform" to r.param("platform"), "email" to r.param("email"))
        }
        // second step: the mailbox the first step named is added to or taken off the user's trips settings
        routes.post("/inbox/{platform}/subscribe") { r -> change(r, true) }
        routes.post("/inbox/{platform}/unsubscribe") { r -> change(r, false) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun change(r: Request, add: Boolean): Any {
        val account = HotelsCombinedServiceArea.user(r)
            ?: return mapOf("success" to false, "errorCode" to "NOT_LOGGED_IN", "errorMessage" to "Sign in to connect your inbox")
        val email = r.jsonBody.asJsonObject.get("email")?.asString
            ?: return mapOf("success" to false, "errorCode" to "NO_MAILBOX", "errorMessage" to "No mailbox to connect")
        val provider = if (r.param("platform") == "gmail") "GOOGLE" else "MICROSOFT"
        val overview = TripsPreferencesApiArea.overviewOf(account.uid)
        synchronized(TripsPreferencesApiArea.overviews) {
            val subscriptions = (overview["inboxSubscriptions"] as List<Map<String, Any?>>).filterNot { it["email"] == email && it["provider"] == provider }
            overview["inboxSubscriptions"] = if (!add) subscriptions else subscriptions + mapOf("id" to "$provider:$email", "email" to email,
                "expirationDate" to null, "expired" to false, "provider" to provider, "unsubscribable" to true,
                "preExpirationCTAs" to emptyList<Any>(), "postExpirationCTAs" to emptyList<Any>())
            overview["inboxScrapers"] = (overview["inboxSubscriptions"] as List<Map<String, Any?>>).map { it["email"] }.distinct()
        }
        return mapOf("success" to true)
    }
}
