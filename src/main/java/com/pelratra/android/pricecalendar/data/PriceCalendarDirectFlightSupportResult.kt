package com.pelratra.android.pricecalendar.data

import com.google.gson.annotations.SerializedName

/**
 * Contains the response for the direct flight supported endpoint.
 */
data class PriceCalendarDirectFlightSupportResult(
    /**
     * The destination airport codes.
     */
    @SerializedName("destinations") val destinations: List<String>? = null,

    /**
     * The origin airport codes.
     */
    @SerializedName("origins") val origins: List<String>? = null,

    /**
     * Whether the direct flight is possible for the given route.
     */
    @SerializedName("directFlightPossible") val isDirectFlightPossible: Boolean? = null
)
