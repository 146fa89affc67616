/*
 * Decodes a search endpoint's JSON body, with the error flag read from either "error" or "err"
 * plus nested details, and reports a session failure only when that flag is set and the nested
 * code is one of two fixed values.
 */
package com.pelratra.android.core.session.interceptor.endpoint

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.SessionErrorAware

/**
 * [SessionErrorAware] used for determining if a search endpoint result represents a failed session
 * error.
 */
@Keep
internal data class EndpointResultSessionPatternSearch(
    @SerializedName(value = "error", alternate = ["err"]) val isError: Boolean = false,
    @SerializedName("errorDetails") val details: EndpointSessionSessionPatternSearchDetails? = null
) : SessionErrorAware {
    override fun isSessionError(): Boolean {
        if (isError) {
            // A missing details object or null code matches neither value, so the result falls
            // through to false.
            val errorCode = details?.errorCode ?: ""
            // Comparison is case-sensitive, unlike the ignore-case equals checks in the sibling
            // patterns.
            if (errorCode == "SESSION_NOT_FOUND" || errorCode == "INVALID_CLUSTER") {
                return true
            }
        }
        return false
    }
}
