/*
 * Part of the backend stand-in (see Backend.kt): the card screen's PaymentService (profile/payments/edit): the signed-in
 * user's payment data (the encoded user id and the card vault's address, which is this stand-in: PciServiceArea) and the
 * billing countries, those of the data set's cities. Payments are not rebuilt.
 */
package com.pelratra.android.backend

object PaymentServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/whisky/V1/userPaymentData") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            val self = "http://${r.headers["host"]}/"
            mapOf("encodedUserId" to account.uid, "pciUrl" to self, "pciTestUrl" to self)
        }
        routes.get("/api/staticdata/whiskyStaticInfo/v1") { _ ->
            mapOf("countries" to Backend.data.cities.map { it.countryCode }.distinct().sorted().map { mapOf("cciso2" to it) })
        }
    }
}
