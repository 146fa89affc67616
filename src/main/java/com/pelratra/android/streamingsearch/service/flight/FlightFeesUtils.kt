package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.preferences.PreferenceAccess

/**
 * Payment fee helpers of the flight results screens.
 */
object FlightFeesUtils {

    /**
     * Payment fees can be shown only when the response has them on and offers payment methods.
     */
    @JvmStatic
    fun isPfcEnabled(settings: FlightFeeSettings): Boolean =
        settings.isPfcEnabled() && settings.getPfcPaymentMethods().isNotEmpty()

    /**
     * Marks the methods of the response picked by codes and stores the picks; true when they
     * differ from what was stored.
     */
    @JvmStatic
    fun updatePaymentMethods(settings: FlightFeeSettings?, selectedPaymentMethods: List<String>?): Boolean {
        val selected = selectedPaymentMethods.orEmpty()
        val previous = PreferenceAccess.getSelectedPaymentMethods().orEmpty()
        settings?.getPfcPaymentMethods()?.forEach { it.isSelected = selected.contains(it.code) }
        if (previous.toSet() == selected.toSet()) {
            return false
        }
        PreferenceAccess.setSelectedPaymentMethods(selected)
        return true
    }
}
