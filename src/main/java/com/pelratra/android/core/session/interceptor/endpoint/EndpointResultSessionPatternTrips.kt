package com.pelratra.android.core.session.interceptor.endpoint

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.SessionErrorAware

/**
 * [SessionErrorAware] used for determining if a Trips endpoint result represents a failed session
 * error.
 */
@Keep
internal data class EndpointResultSessionPatternTrips(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("errorCode") val errorCode: String? = null
) : SessionErrorAware {
    /**
     * Only INVALID_SESSION, in any letter case, on an unsuccessful result counts; a null errorCode
     * never matches.
     */
    override fun isSessionError(): Boolean =
        !isSuccess && errorCode.equals("INVALID_SESSION", true)
}
