/*
 * Answers the FlightFeeSettings queries from the response's searchExtras, reading the flags again
 * on each call. hasBagFeesEnabled is true when either bag flag is set. Payment methods are mapped
 * through toPfcPaymentMethod, and a null list gives an empty one.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod

class ResponseFlightFeeSettings(private val response: SearchResponse) : FlightFeeSettings {

    override fun areCarryOnFeesEnabled(): Boolean {
        return response.searchExtras.areCarryOnFeesEnabled
    }

    override fun areCheckedBagFeesEnabled(): Boolean {
        return response.searchExtras.areBaggageFeesEnabled
    }

    override fun getPfcPaymentMethods(): List<PfcPaymentMethod> {
        return response.searchExtras.paymentMethods.orEmpty().map { it.toPfcPaymentMethod() }
    }

    override fun hasBagFeesEnabled(): Boolean {
        return areCheckedBagFeesEnabled() || areCarryOnFeesEnabled()
    }

    override fun isPfcEnabled(): Boolean {
        return response.searchExtras.arePaymentFeesEnabled
    }
}
