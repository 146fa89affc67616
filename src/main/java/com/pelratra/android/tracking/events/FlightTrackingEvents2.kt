package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the fare receipt and baggage policy of a flight provider.
 */
object FlightTrackingEvents2 {

    private const val CATEGORY = "flight-details"

    private fun trackEvent(action: String, label: String? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }

    @JvmStatic
    fun onReceiptInfoClick() {
        trackEvent("receipt-info-click")
    }

    /**
     * The label is the code of the provider whose baggage policy was opened.
     */
    @JvmStatic
    fun onAirlineBaggagePolicyClick(provider: FlightProvider?) {
        trackEvent("airline-baggage-policy-click", provider?.providerCode)
    }

    /**
     * The label is the code of the provider booked from its receipt.
     */
    @JvmStatic
    fun onReceiptBookClick(provider: FlightProvider?) {
        trackEvent("receipt-book-click", provider?.providerCode)
    }
}
