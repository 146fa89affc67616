package com.pelratra.android.core.session.interceptor.endpoint

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.client.SessionErrorChecker

/**
 * [SessionErrorChecker] used for determining if a Session endpoint result represents a failed session
 * error.
 */
@Keep
internal data class EndpointResultSessionPatternSession(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("errorCode") val errorCode: String? = null
) : SessionErrorChecker {
    /**
     * The code is matched ignoring case; a null errorCode gives false even when an absent success
     * defaults to false.
     */
    override val isSessionError: Boolean
        get() = !isSuccess && errorCode.equals("ANONYMOUS_ACCESS_DENIED", true)
}
