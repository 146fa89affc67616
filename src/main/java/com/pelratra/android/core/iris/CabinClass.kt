/*
 * Cabin classes for a flight search; Gson writes each one as the lowercase string in its
 * annotation.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

enum class CabinClass {
    @SerializedName("economy")
    ECONOMY,

    @SerializedName("premium-economy")
    PREMIUM_ECONOMY,

    @SerializedName("business")
    BUSINESS,

    @SerializedName("first")
    FIRST
}
