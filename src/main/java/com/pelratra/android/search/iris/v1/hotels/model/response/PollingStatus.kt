/*
 * Search polling phases read from JSON by Gson; only COMPLETE says polling should stop, and both
 * phase values keep it going.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class PollingStatus(val isStatusThatEndsPolling: Boolean) {

    @SerializedName("first-phase")
    FIRST_PHASE(isStatusThatEndsPolling = false),

    @SerializedName("second-phase")
    SECOND_PHASE(isStatusThatEndsPolling = false),

    @SerializedName("complete")
    COMPLETE(isStatusThatEndsPolling = true),
}
