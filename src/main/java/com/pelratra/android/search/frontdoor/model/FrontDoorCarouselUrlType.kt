/*
 * URL kind, where each constant's SerializedName equals its json string.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName

enum class FrontDoorCarouselUrlType(val json: String) {
    @SerializedName("absolute")
    ABSOLUTE("absolute"),
    @SerializedName("relative")
    RELATIVE("relative")
}
