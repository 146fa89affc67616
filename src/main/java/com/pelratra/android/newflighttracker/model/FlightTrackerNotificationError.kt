/*
 * Describes a per-flight failure as a code plus a readable description from the service.
 */
package com.pelratra.android.newflighttracker.model

import com.google.gson.annotations.SerializedName

data class FlightTrackerNotificationError(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String
)
