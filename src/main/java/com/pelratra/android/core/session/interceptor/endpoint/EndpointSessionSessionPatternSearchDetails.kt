package com.pelratra.android.core.session.interceptor.endpoint

import com.google.gson.annotations.SerializedName

/**
 * Class representing the expected JSON response for a failed search endpoint call, used to determine the error
 * by code.
 */
internal data class EndpointSessionSessionPatternSearchDetails(@SerializedName("code") val errorCode: String? = null)
