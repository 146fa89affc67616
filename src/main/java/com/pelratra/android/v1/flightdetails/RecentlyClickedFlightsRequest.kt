/*
 * Builds the query map for the recently clicked flight call. The ids and currency are added only
 * when non-null, and payment fees, carry-on fee and bags are always fixed to false or zero.
 */
package com.pelratra.android.v1.flightdetails

import java.util.HashMap

internal data class RecentlyClickedFlightsRequest(
        val searchId: String? = null,
        val resultId: String? = null,
        val currency: String? = null) {

    fun toRequestMap(): Map<String, String> = HashMap<String, String>().apply {
        searchId?.let { put("searchid", it) }
        resultId?.let { put("resultid", it) }
        currency?.let { put("currency", it) }
        put("payment_fees_enabled", "false")
        put("bags", "0")
        put("includeCarryOnFee", "false")
    }
}
