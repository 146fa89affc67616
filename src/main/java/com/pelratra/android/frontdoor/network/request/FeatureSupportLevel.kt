/*
 * Three support levels that Gson maps to and from their annotated camel-case names.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.SerializedName

enum class FeatureSupportLevel {
    @SerializedName("notSupported")
    NOT_SUPPORTED,

    @SerializedName("basic")
    BASIC,

    @SerializedName("basicAndPolling")
    BASIC_AND_POLLING,
}
