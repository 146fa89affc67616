/*
 * Reads the error list out of a failed Retrofit response's error body, using a new Gson instance
 * on each call.
 */
package com.pelratra.android.core.user.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PreferenceErrorsResponse(
    @SerializedName("errors")
    val errors: List<ApiError>?,
) {
    companion object {
        fun fromResponse(response: retrofit2.Response<*>): PreferenceErrorsResponse? {
            val errorBody = response.errorBody()
            // With no error body there is nothing to parse, so null is returned; otherwise the
            // whole stream is read as JSON.
            if (errorBody != null) {
                return Gson().fromJson(errorBody.charStream(), PreferenceErrorsResponse::class.java)
            }

            return null
        }
    }
}
