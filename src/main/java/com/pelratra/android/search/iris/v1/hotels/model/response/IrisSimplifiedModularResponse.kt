/*
 * Gson-mapped similar-hotels response with a numeric success status and an error message.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class IrisSimplifiedModularResponse(
        @SerializedName("status")
        private val status: Int = STATUS_SUCCESS,
        @SerializedName("message")
        val errorMessage: String? = null,
        @SerializedName("similar")
        val similarHotels: List<IrisSimplifiedModularSimilarHotel>? = null) {

    companion object {
        private const val STATUS_SUCCESS = 1
    }

    /**
     * Only status 1 counts as success; when the status key is missing, the default keeps the
     * response successful.
     */
    val isSuccessful get() = status == STATUS_SUCCESS
}
