package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the results screens that are not tied to one result: the currency picker, the
 * expired-search dialog, sharing, and the car results' empty list.
 */
object FlightResultsTracker {

    private const val CATEGORY_CAR_RESULTS = "car-results"
    private const val CATEGORY_CURRENCY = "currency-picker"
    private const val CATEGORY_SEARCH_EXPIRATION = "search-expiration"
    private const val CATEGORY_SHARE = "share"

    private fun trackEvent(category: String, action: String, label: String? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(category, action, label)
    }

    /**
     * The label is the name of the screen the picker was opened from.
     */
    @JvmStatic
    fun onCurrencyPickerClick(screenName: String?) {
        trackEvent(CATEGORY_CURRENCY, "picker-click", screenName)
    }

    @JvmStatic
    fun onChangeSearchClick() {
        trackEvent(CATEGORY_CAR_RESULTS, "change-search-click")
    }

    @JvmStatic
    fun onNoResults() {
        trackEvent(CATEGORY_CAR_RESULTS, "no-results")
    }

    @JvmStatic
    fun onExpirationDialogShown() {
        trackEvent(CATEGORY_SEARCH_EXPIRATION, "dialog-shown")
    }

    @JvmStatic
    fun onExpirationIgnore() {
        trackEvent(CATEGORY_SEARCH_EXPIRATION, "ignore")
    }

    @JvmStatic
    fun onExpirationRefresh() {
        trackEvent(CATEGORY_SEARCH_EXPIRATION, "refresh")
    }

    /**
     * The label is the app the share went to.
     */
    @JvmStatic
    fun onShareWithActivity(target: String?) {
        trackEvent(CATEGORY_SHARE, "share-with-activity", target)
    }

    @JvmStatic
    fun onShareWithClipboard() {
        trackEvent(CATEGORY_SHARE, "share-with-clipboard")
    }
}
