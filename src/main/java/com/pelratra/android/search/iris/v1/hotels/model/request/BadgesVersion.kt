/*
 * Single-value enum that Gson writes as "v1" for ResultOptions.additionalResultBadges.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

enum class BadgesVersion {
    @SerializedName("v1")
    V1
}
