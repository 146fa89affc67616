package com.pelratra.android.trips.models.details

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer carrying one trip with all its details.
 */
class TripDetailsResponse @JvmOverloads constructor(
    @SerializedName("trip")
    val trip: TripDetails = TripDetails(),
    isSuccess: Boolean = false
) : TripsResponse(isSuccess)
