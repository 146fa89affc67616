/*
 * Called to request approval of a trip for a given search, result and booking.
 */
package com.pelratra.android.streamingsearch.results.list.common

interface TripApprovalListener {

    fun requestTripApproval(searchId: String, resultId: String, bookingId: String)

}
