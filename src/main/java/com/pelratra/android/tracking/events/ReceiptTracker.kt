package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the flight details screen: its providers, sharing, and the book-later banner.
 */
object ReceiptTracker {

    private const val CATEGORY = "flight-details"

    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label, value)
    }

    /**
     * The label is the app the banner's link was shared with.
     */
    @JvmStatic
    fun onBookLaterShare(target: String?) {
        trackEvent("book-later-share", target)
    }

    @JvmStatic
    fun onBookLaterDismissed() {
        trackEvent("book-later-dismissed")
    }

    @JvmStatic
    fun onBookLaterShown() {
        trackEvent("book-later-shown")
    }

    @JvmStatic
    fun onShareClick() {
        trackEvent("share-click")
    }

    /**
     * The label is the code of the provider that was tapped; hacker fares are told apart by the
     * action.
     */
    @JvmStatic
    fun onProviderClick(request: StreamingFlightSearchRequest?, result: MergedFlightSearchResult?, provider: FlightProvider?) {
        val action = if (result != null && result.isSplit) "provider-click-hacker-fare" else "provider-click"
        trackEvent(action, provider?.providerCode)
    }

    /**
     * The value is the number of providers the details offer.
     */
    @JvmStatic
    fun onProvidersComplete(detailsResponse: FlightDetailsResponse?) {
        trackEvent("providers-complete", null, (detailsResponse?.providers?.size ?: 0).toLong())
    }
}
