/*
 * Holds optional flight detail query values and turns them into the parameter map for the detail
 * endpoints.
 */
package com.pelratra.android.v1.flightdetails

import com.pelratra.android.core.settings.ApplicationSettings
import java.util.HashMap

internal data class FlightDetailsRequest(
        val searchId: String? = null,
        val resultId: String? = null,
        val currency: String? = null,
        val paymentFeesEnabled: Boolean? = null,
        val includeCarryOnFee: Boolean? = null,
        val paymentMethods: String? = null,
        val priceMode: String? = null,
        val bags: Int? = null,
        val filterState: String? = null) {

    /**
     * Only non-null fields become entries, and booleans and the bag count are stored as their
     * toString text. For example, bags = 2 with every other field null gives {bags=2}, plus
     * airlinePolicies when that setting is on.
     */
    fun toRequestMap(): Map<String, String> = HashMap<String, String>().apply {
        searchId?.let { put("searchid", it) }
        resultId?.let { put("resultid", it) }
        currency?.let { put("currency", it) }
        paymentFeesEnabled?.let { put("payment_fees_enabled", it.toString()) }
        includeCarryOnFee?.let { put("includeCarryOnFee", it.toString()) }
        paymentMethods?.let { put("payment_methods", it) }
        priceMode?.let { put("pricemode", it) }
        bags?.let { put("bags", it.toString()) }
        filterState?.let { put("filterState", it) }
        // Reads ApplicationSettings from Koin on every call, so this entry follows the current
        // setting rather than one captured when the request was built.
        if (org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isFlightCovidHealthEnabled) put("airlinePolicies", "true")
    }
}
