package com.pelratra.android.search.filters.model.filterselection

import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the error information.
 */
data class FilterSelectionErrorResponseError(

    /**
     * Error details.
     */
    @SerializedName("error") val error: FilterSelectionError? = FilterSelectionError()
)
