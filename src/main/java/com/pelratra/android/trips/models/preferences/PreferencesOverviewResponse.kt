package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer carrying the user's trips settings.
 */
class PreferencesOverviewResponse(
    @SerializedName("overview")
    val overview: PreferencesOverview = PreferencesOverview()
) : TripsResponse()
