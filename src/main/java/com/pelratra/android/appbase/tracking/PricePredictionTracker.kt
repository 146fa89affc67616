/*
 * Declares tracking for a price-prediction popup and for buy or wait advice teasers, each teaser
 * taking a nullable message.
 */
package com.pelratra.android.appbase.tracking

interface PricePredictionTracker {
    fun trackPricePredictionPopup()
    fun trackPricePredictionTeaserWithBuyAdvice(message: String?)
    fun trackPricePredictionTeaserWithWaitAdvice(message: String?)
}
