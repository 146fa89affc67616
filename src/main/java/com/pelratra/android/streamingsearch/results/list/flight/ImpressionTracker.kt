package com.pelratra.android.streamingsearch.results.list.flight

/**
 * A true result means the call was submitted, not that it completed.
 */
interface ImpressionTracker {

    /**
     * Performing impression call for sponsored result.
     *
     * @param trackingUrl URL to call for impression tracking
     * @return true if it was possible to submit URL and call, false otherwise
     */
    fun trackSponsoredResultImpression(trackingUrl: String): Boolean
}
