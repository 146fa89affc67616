/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/CheckInApi: the check-in templates of a leg of a
 * signed-in user's flight event. The airline's own check-in site can't be had, so its templates are none (an empty
 * CheckInSnippet); a leg whose booking lacks what check-in needs (the confirmation number, the flight number) answers
 * with those errors, which the app turns into its missing-info form.
 */
package com.pelratra.android.backend

object CheckInApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/trips/v3/checkin/javascriptTemplates") { r ->
            val user = r.session?.userId ?: return@get SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to check in")
            val eventId = r.param("tripEventId")?.toIntOrNull()
            val event = TripApiArea.tripsOf(user).let { synchronized(it) { it.values.toList() } }
                .flatMap { TripApiArea.events(it) }.firstOrNull { it["tripEventId"] == eventId && it["type"] == "FLIGHT" }
                ?: return@get SessionArea.error(404, "EVENT_NOT_FOUND", "No flight $eventId")
            @Suppress("UNCHECKED_CAST")
            val leg = (event["legs"] as List<Map<String, Any?>>).getOrNull(r.param("legNum")?.toIntOrNull() ?: 0)
                ?: return@get SessionArea.error(404, "LEG_NOT_FOUND", "No such leg")
            @Suppress("UNCHECKED_CAST")
            val segment = (leg["segments"] as List<Map<String, Any?>>).first()
            val missing = listOfNotNull(
                "CONFIRMATION_NUMBER_MISSING".takeIf { (event["confirmationNumber"] as String?).isNullOrBlank() },
                "FLIGHT_NUMBER_MISSING".takeIf { (segment["marketingCarrierNumber"] as String?).isNullOrBlank() },
            )
            if (missing.isEmpty()) emptyMap<String, Any>() else Response(400, mapOf("errors" to missing))
        }
    }
}
