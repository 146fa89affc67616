package com.pelratra.android.search.filters.model.filterselection

import com.google.gson.annotations.SerializedName

/**
 * Error information being returned when the register call fails.
 */
data class FilterSelectionError(

    /**
     * Error code.
     */
    @SerializedName("errorCode") val errorCode: String? = "",

    /**
     * Any message associated with the error.
     */
    @SerializedName("errorMessage") val message: String? = ""
)
