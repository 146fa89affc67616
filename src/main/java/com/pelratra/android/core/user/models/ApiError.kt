/*
 * Gson model for one API error, with a nullable code and description; toString prints both under
 * the label Error.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?,
) {
    override fun toString(): String {
        return "Error(code=$code, description=$description)"
    }
}
