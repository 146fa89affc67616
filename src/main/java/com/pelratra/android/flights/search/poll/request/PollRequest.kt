/*
 * Describes the JSON body of a flight search poll, serialized with Gson by the keys in each
 * @SerializedName, several of which differ from the Kotlin names (sort, inlineAdData, airports,
 * maxResults). Nested classes shape the results, filterParams and modalDialogParams sub-objects.
 */
package com.pelratra.android.flights.search.poll.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisFlightSearchRequestLeg

/**
 * Fields before checkedBags have no defaults and must be passed explicitly, even as null; later
 * ones default, with maxResults at 10,000 and results set to a fresh ResultParameters.
 */
data class PollRequest(
    @SerializedName("searchId")
    val searchId: String?,
    @SerializedName("priceMode")
    val priceMode: String?,
    @SerializedName("legs")
    val legs: List<IrisFlightSearchRequestLeg>?,
    @SerializedName("passengers")
    val passengers: List<String>?,
    @SerializedName("cabinClass")
    val cabinClass: String?,
    @SerializedName("filterParams")
    val filterParameters: FilterParameters?,
    @SerializedName("paymentMethods")
    val paymentMethods: Set<String>?,
    @SerializedName("sort")
    val includedSorting: Set<String>?,
    @SerializedName("inlineAdData")
    val inlineAdDataVersion: String?,
    @SerializedName("airports")
    val airportsVersion: String?,
    @SerializedName("revision")
    val revision: Long?,
    @SerializedName("checkedBags")
    val checkedBagsCount: Int? = null,
    @SerializedName("carryOnBags")
    val carryOnBagsCount: Int? = null,
    @SerializedName("maxResults")
    val maxResultsPerPoll: Int = 10_000,
    @SerializedName("displayMessages")
    val displayMessages: String? = null,
    @SerializedName("covidBadge")
    val covidBadge: String? = null,
    @SerializedName("modalDialogParams")
    val modalDialogParams: ModalDialogParameters? = null,
    @SerializedName("results")
    val resultParams: ResultParameters? = ResultParameters(),
) {

    /**
     * Because PollRequest defaults to an instance of this, each request sends cabinClass true
     * under results unless the caller overrides it.
     */
    data class ResultParameters(
        @SerializedName("cabinClass")
        val cabinClass: Boolean = true,
    )

    /**
     * includedFilters must be supplied; fs carries filters already encoded as one string.
     */
    data class FilterParameters(
        @SerializedName("include")
        val includedFilters: Set<String>?,
        @SerializedName("fs")
        val serializedFilters: String? = null,
        @SerializedName("includeFilterHistory")
        val includeFilterHistory: Boolean = true,
        @SerializedName("bookingOptionFilter")
        val bookingOptionFilter: Map<String, List<String>>? = null,
    )

    /**
     * Defaults to null in PollRequest.
     */
    data class ModalDialogParameters(
        @SerializedName("version")
        val version: String?,
    )
}
