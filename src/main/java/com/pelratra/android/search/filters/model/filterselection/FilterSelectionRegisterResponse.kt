package com.pelratra.android.search.filters.model.filterselection

import com.google.gson.annotations.SerializedName

/**
 * Register response call returned by the backend.
 */
data class FilterSelectionRegisterResponse(

    @SerializedName("success") val isSuccess: Boolean = true,

    @SerializedName("error") val error: FilterSelectionErrorResponseDetails? = null
)
