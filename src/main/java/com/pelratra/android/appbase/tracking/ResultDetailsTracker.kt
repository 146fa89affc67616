/*
 * Declares detail-view tracking for flight, stay and car results. Flight and car calls identify a
 * result by resultId and position, and their expand-rate calls add an isExpand flag. Stay calls
 * use stayId, position and a VestigoStayResultDetailsTapSource instead. Every identifier, position
 * and tap-source parameter is nullable, so a caller can report an event without them.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource

interface ResultDetailsTracker {
    fun trackFlightsDetails(resultId: String?, resultPosition: Int?)
    fun trackFlightsDetailsFares(resultId: String?, resultPosition: Int?)
    /**
     * isExpand is a non-null Boolean, so each call must state whether the rates were expanded or
     * collapsed.
     */
    fun trackFlightsDetailsExpandRates(resultId: String?, resultPosition: Int?, isExpand: Boolean)
    /**
     * Each stays call from here through trackStaysDetailsOverviewTab has the same three nullable
     * parameters, and only the tab or element in the name differs.
     */
    fun trackStaysDetailsReviewsTab(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?
    )
    fun trackStaysDetailsMap(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?
    )
    fun trackStaysDetailsSimilarTap(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?)
    fun trackStaysDetailsExpandRates(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?
    )
    fun trackStaysDetailsRatesTab(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?
    )

    fun trackStaysDetailsOverviewTab(
        stayId: String?,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?
    )
    fun trackCarsDetails(resultId: String?, resultPosition: Int?)
    fun trackCarsDetailsExpandRates(resultId: String?, resultPosition: Int?, isExpand: Boolean)
    fun trackCarsDetailsMap(resultId: String?, resultPosition: Int?)
}
