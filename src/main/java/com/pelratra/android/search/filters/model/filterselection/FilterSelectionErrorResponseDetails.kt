package com.pelratra.android.search.filters.model.filterselection

import com.google.gson.annotations.SerializedName

/**
 * Additional details associated with the data error response from the server.
 */
data class FilterSelectionErrorResponseDetails(

    /**
     * URL the failure may have occured.
     */
    @SerializedName("url") val url: String? = "",

    /**
     * List of errors that occured during the call.
     */
    @SerializedName("responseError") val errors: List<FilterSelectionErrorResponseError>? = emptyList<FilterSelectionErrorResponseError>()
)
