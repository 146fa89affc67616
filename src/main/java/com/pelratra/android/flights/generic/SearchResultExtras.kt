/*
 * Bundles the metadata returned alongside a search's results. It derives phase flags from
 * searchStatus and looks up airline logos by code.
 */
package com.pelratra.android.flights.generic

import com.pelratra.android.flights.search.poll.SearchResponse.PaymentMethod

data class SearchResultExtras (
    val search: SearchRequest?,
    val searchUrl: String?,
    val currencyCode: String?,
    val airports: List<Airport>?,
    val airlines: List<Airline>?,
    val alliances: List<Alliance>?,
    val searchStatus: SearchStatus?,
    val areBaggageFeesEnabled: Boolean,
    val areCarryOnFeesEnabled: Boolean,
    val arePaymentFeesEnabled: Boolean,
    val paymentMethods: List<PaymentMethod>?
) {

    val isComplete: Boolean
        get() = searchStatus == SearchStatus.COMPLETE

    /**
     * True for SECOND_PHASE, COMPLETE and a null status; false only during FIRST_PHASE.
     */
    val isFirstPhaseComplete: Boolean
        get() = searchStatus != SearchStatus.FIRST_PHASE

    /**
     * Requires airlines to be non-null. Returns the logo of the first airline whose code matches,
     * or null if none matches.
     */
    fun getAirlineLogoUrl(code: String?): String? {
        return airlines!!.firstOrNull { it.code == code }?.logoUrl
    }
}
