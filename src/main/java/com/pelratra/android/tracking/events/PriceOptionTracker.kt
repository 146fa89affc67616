package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * Events of the car results: taps on results and ads, the inline search form, the map view, the
 * outcome and timings of the search, and changes of the price option shown in the results.
 * Durations are sent in milliseconds as the event value.
 */
object PriceOptionTracker {

    private const val CATEGORY = "car-results"
    private const val CATEGORY_PRICE_OPTION = "price-option"

    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        trackEvent(CATEGORY, action, label, value)
    }

    private fun trackEvent(category: String, action: String, label: String?, value: Long?) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(category, action, label, value)
    }

    /**
     * Takes the price option of any vertical; the label is the option's name.
     */
    @JvmStatic
    fun onPriceOptionChange(priceOption: Enum<*>) {
        trackEvent(CATEGORY_PRICE_OPTION, "price-option-changed", priceOption.name.lowercase(Locale.ROOT), null)
    }

    @JvmStatic
    fun onMapViewSuccessClick() {
        trackEvent("map-view-click", "success")
    }

    @JvmStatic
    fun onMapViewRecoverableClick() {
        trackEvent("map-view-click", "recoverable")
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
    fun onAdClick(resultIndex: Int) {
        trackEvent("ad-click", null, resultIndex.toLong())
    }

    @JvmStatic
    fun onPullToRefresh() {
        trackEvent("pull-to-refresh")
    }

    /**
     * The label is the name of the cheapest provider of the result, the value its position.
     */
    @JvmStatic
    fun onResultClick(request: StreamingCarSearchRequest?, result: CarSearchResult?, position: Int, searchId: String?) {
        trackEvent("result-click", result?.cheapestProviderName, position.toLong())
    }

    @JvmStatic
    fun onFirstPhaseComplete(duration: Long?) {
        trackEvent("search-first-phase-complete", null, duration)
    }

    @JvmStatic
    fun onSearchComplete(duration: Long?) {
        trackEvent("search-complete", null, duration)
    }

    @JvmStatic
    fun onSearchError(errorCode: String?, duration: Long?) {
        trackEvent("search-error", errorCode, duration)
    }

    /**
     * The label is the class of the error that ended the search.
     */
    @JvmStatic
    fun onSearchFatal(error: Throwable?) {
        trackEvent("search-fatal", error?.javaClass?.simpleName)
    }
}
