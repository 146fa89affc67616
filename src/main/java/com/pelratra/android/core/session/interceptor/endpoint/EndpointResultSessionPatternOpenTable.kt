package com.pelratra.android.core.session.interceptor.endpoint

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.SessionErrorAware

/**
 * [SessionErrorAware] used for determining if an Open Table endpoint result represents a failed session
 * error.
 */
@Keep
internal data class EndpointResultSessionPatternOpenTable(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("errorMessage") val errorMessage: String? = null
) : SessionErrorAware {
    /**
     * The whole message is matched ignoring case; a null message never counts, even though a
     * missing success field defaults to false.
     */
    override fun isSessionError(): Boolean =
        !isSuccess && errorMessage.equals("anonymous access to kayak API denied.", true)
}
