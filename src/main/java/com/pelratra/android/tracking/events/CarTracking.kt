/*
 * Reports car search form actions under one category through trackEvent, which fetches the
 * TrackingManager from Koin on each call. Field changes, swaps and pickup or dropoff taps send
 * only an action. The three handlers that take a CarSearchType send its googleAnalyticsKey as the
 * label. Submit and restart send the request's page type apiKey as the label, through
 * requestLabel. If the type, request or key is null, the event is still sent, with a null label.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.params.CarSearchType
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the car search forms. Where the form type is known, it is the label.
 */
object CarTracking {

    private const val CATEGORY = "car-search-form"

    /**
     * The label defaults to null, so the events below that give no label send none to
     * trackGAEvent.
     */
    private fun trackEvent(action: String, label: String? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }

    /**
     * The label is the page the search was made from.
     */
    private fun requestLabel(request: StreamingCarSearchRequest?): String? = request?.pageType?.apiKey

    @JvmStatic
    fun onPickupLocationChanged() {
        trackEvent("pickup-location-changed")
    }

    @JvmStatic
    fun onDropoffLocationChanged() {
        trackEvent("dropoff-location-changed")
    }

    @JvmStatic
    fun onPickupDateChanged() {
        trackEvent("pickup-date-changed")
    }

    @JvmStatic
    fun onDropoffDateChanged() {
        trackEvent("dropoff-date-changed")
    }

    @JvmStatic
    fun onPickupTimeChanged() {
        trackEvent("pickup-time-changed")
    }

    @JvmStatic
    fun onDropoffTimeChanged() {
        trackEvent("dropoff-time-changed")
    }

    @JvmStatic
    fun onDriverAgeChanged() {
        trackEvent("driver-age-changed")
    }

    @JvmStatic
    fun onAroundMeSelected() {
        trackEvent("around-me-selected")
    }

    @JvmStatic
    fun onPickupDropoffSwap() {
        trackEvent("pickup-dropoff-swap")
    }

    @JvmStatic
    fun onCarPickupTapped() {
        trackEvent("pickup-tapped")
    }

    @JvmStatic
    fun onCarDropoffTapped() {
        trackEvent("dropoff-tapped")
    }

    @JvmStatic
    fun onCarDatesTimesTapped(pageType: CarSearchType?) {
        // The label comes from the CarSearchType, not from a request. A form with no chosen type
        // still sends the event, just without a label.
        trackEvent("dates-times-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onCarOptionsTimesTapped(pageType: CarSearchType?) {
        trackEvent("options-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onSearchTypeTapped(pageType: CarSearchType?) {
        trackEvent("search-type-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onSearchSubmitted(request: StreamingCarSearchRequest?) {
        // This uses the same label source as expired-search-restarted, so both events group by the
        // request's page type.
        trackEvent("search-submitted", requestLabel(request))
    }

    @JvmStatic
    fun onExpiredSearchRestarted(request: StreamingCarSearchRequest?) {
        trackEvent("expired-search-restarted", requestLabel(request))
    }
}
