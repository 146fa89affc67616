/*
 * Analytics event that can carry an optional provider code and a set of Google Analytics
 * parameters. Both are stored through the inherited track call under private keys and read back by
 * casting entries of trackingData.
 */
package com.pelratra.android.tracking.analytics2

open class GoogleAnalyticsEvent : CustomDimensionEvent, GATrackable {

    constructor() : super()

    constructor(providerCode: String) : this() {
        track(PROVIDER_CODE, providerCode)
    }

    override fun addGATracking(analyticsTrackingParams: GoogleAnalyticsTrackingParams) {
        track(GA_PARAMS_TAG, analyticsTrackingParams)
    }

    override fun getGATracking(): GoogleAnalyticsTrackingParams? {
        // Reads back under the same key that addGATracking passes to track.
        return trackingData[GA_PARAMS_TAG] as GoogleAnalyticsTrackingParams?
    }

    val providerCode: String?
        get() = trackingData[PROVIDER_CODE] as String?

    companion object {
        private const val GA_PARAMS_TAG = "ga_params"

        private const val PROVIDER_CODE = "provider_code"
    }
}
