package com.pelratra.android.tracking.events

import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the hotel results list and map: taps on results and ads, the inline search form,
 * price alerts, the map search, and the outcome and timings of the search itself. Durations are
 * sent in milliseconds as the event value.
 */
object AdsTracker {

    private const val CATEGORY = "hotel-results"

    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label, value)
    }

    @JvmStatic
    fun onNoOrLowResultsClearAllFiltersClick() {
        trackEvent("no-or-low-results-clear-filters")
    }

    @JvmStatic
    fun onPullToRefresh() {
        trackEvent("pull-to-refresh")
    }

    /**
     * The label is the tracking label of the sort in use, the value the position of the result.
     */
    @JvmStatic
    fun onResultClick(result: StayResult?, position: Int, sortTrackingLabel: String?, searchId: String?) {
        trackEvent("result-click", sortTrackingLabel, position.toLong())
    }

    @JvmStatic
    fun onAdClick(adIndex: Int, sortTrackingLabel: String?) {
        trackEvent("ad-click", sortTrackingLabel, adIndex.toLong())
    }

    @JvmStatic
    fun onMapClick(result: StayResult?, searchId: String?) {
        trackEvent("map-result-click")
    }

    @JvmStatic
    fun onCreatePriceAlertClick() {
        trackEvent("create-price-alert")
    }

    @JvmStatic
    fun onRemovePriceAlertClick() {
        trackEvent("remove-price-alert")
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
    fun onMagnifyingGlassSearchTapped() {
        trackEvent("map-search-tapped")
    }

    @JvmStatic
    fun onMagnifyingGlassSearchHotelSelected() {
        trackEvent("map-search-hotel-selected")
    }

    @JvmStatic
    fun onMagnifyingGlassSearchLocationSelected() {
        trackEvent("map-search-location-selected")
    }

    @JvmStatic
    fun onFirstPhaseComplete(duration: Long?) {
        trackEvent("search-first-phase-complete", null, duration)
    }

    @JvmStatic
    fun onSearchComplete(duration: Long?) {
        trackEvent("search-complete", null, duration)
    }

    /**
     * The label is the error code the server gave.
     */
    @JvmStatic
    fun onSearchError(errorCode: String?, duration: Long?) {
        trackEvent("search-error", errorCode, duration)
    }

    @JvmStatic
    fun onSearchFatal() {
        trackEvent("search-fatal")
    }

    @JvmStatic
    fun onAdsComplete(inlineAdsCount: Int) {
        trackEvent("inline-ads-complete", null, inlineAdsCount.toLong())
    }
}
