package com.pelratra.android.trips.models.base

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.SessionErrorAware

/**
 * What every trips API answer carries: whether it succeeded, and when it did not, the error's code
 * and message. The payload echoes the id the request was about.
 */
open class TripsResponse @JvmOverloads constructor(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("payload")
    val payload: String? = null
) : SessionErrorAware {

    /**
     * Only an unsuccessful answer whose code is INVALID_SESSION, in any letter case, means the
     * session expired.
     */
    override fun isSessionError(): Boolean = !isSuccess && errorCode.equals(INVALID_SESSION, true)

    companion object {
        private const val INVALID_SESSION = "INVALID_SESSION"
    }
}
