/*
 * Declares the fee queries for flight results: checked-bag and carry-on fees, and Pfc settings
 * with their payment methods.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod

interface FlightFeeSettings {

    fun areCheckedBagFeesEnabled(): Boolean

    fun areCarryOnFeesEnabled(): Boolean

    fun getPfcPaymentMethods(): List<PfcPaymentMethod>

    fun isPfcEnabled(): Boolean

    fun hasBagFeesEnabled(): Boolean
}
