package com.pelratra.android.core.session.interceptor.endpoint

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.SessionErrorAware

/**
 * [SessionErrorAware] used for determining if a Session endpoint result represents a failed session
 * error.
 */
@Keep
internal data class EndpointResultSessionPatternSession(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("errorCode") val errorCode: String? = null
) : SessionErrorAware {
    /**
     * The code is matched ignoring case; a null errorCode gives false even when an absent success
     * defaults to false.
     */
    override fun isSessionError(): Boolean =
        !isSuccess && errorCode.equals("ANONYMOUS_ACCESS_DENIED", true)
}
