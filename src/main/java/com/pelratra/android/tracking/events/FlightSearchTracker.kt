package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the flight results screen: ads, the inline search form and price alerts.
 */
object FlightSearchTracker {

    private const val CATEGORY = "flight-results"

    private fun trackEvent(action: String, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null, value)
    }

    /**
     * The value is the position of the ad in the list.
     */
    @JvmStatic
    fun onAdClick(position: Int) {
        trackEvent("ad-click", position.toLong())
    }

    @JvmStatic
    fun onInlineFormOpened() {
        trackEvent("inline-form-opened")
    }

    @JvmStatic
    fun onInlineFormClosed() {
        trackEvent("inline-form-closed")
    }

    @JvmStatic
    fun onCreatePriceAlertClick() {
        trackEvent("create-price-alert")
    }

    @JvmStatic
    fun onRemovePriceAlertClick() {
        trackEvent("remove-price-alert")
    }
}
