package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the flight results list: taps on results, groups and the price predictor, and the
 * outcome and timings of the search. Durations are sent in milliseconds as the event value.
 */
object GroupTrackingLogger {

    private const val CATEGORY = "flight-results"

    private const val LABEL_SPONSORED = "sponsored"

    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label, value)
    }

    /**
     * The value is the number of results in the group that was opened.
     */
    @JvmStatic
    fun onGroupClicked(itemCount: Int) {
        trackEvent("group-click", null, itemCount.toLong())
    }

    @JvmStatic
    fun onPullToRefresh() {
        trackEvent("pull-to-refresh")
    }

    @JvmStatic
    fun onPricePredictorClick() {
        trackEvent("price-predictor-click")
    }

    /**
     * The value is the position of the result; sponsored results are labelled as such.
     */
    @JvmStatic
    fun onResultClick(result: MergedFlightSearchResult?, position: Int) {
        trackEvent("result-click", if (result != null && result.isSponsored) LABEL_SPONSORED else null, position.toLong())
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

    @JvmStatic
    fun onSearchFatal() {
        trackEvent("search-fatal")
    }

    /**
     * The value is the number of inline ads the response holds.
     */
    @JvmStatic
    fun onAdsComplete(inlineAdResponse: KNInlineAdResponse?) {
        trackEvent("inline-ads-complete", null, (inlineAdResponse?.inlineAds?.size ?: 0).toLong())
    }
}
