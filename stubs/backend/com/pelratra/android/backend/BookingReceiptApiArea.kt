/*
 * Part of the backend stand-in (see Backend.kt): trips/network/api/BookingReceiptApi: the booking e-mails kept for a trip
 * event. Bookings here are entered by hand, never forwarded by e-mail, so every event answers EMAILS_NOT_FOUND, which
 * the app reads as "no receipts".
 */
package com.pelratra.android.backend

object BookingReceiptApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/trips/v3/bookingReceipts") { r ->
            if (r.session?.userId == null) SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to see your trips")
            else SessionArea.error(400, "EMAILS_NOT_FOUND", "No booking e-mails for event ${r.param("eventId")}")
        }
    }
}
