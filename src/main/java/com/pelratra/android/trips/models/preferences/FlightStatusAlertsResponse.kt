package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing where flight status alerts go.
 */
class FlightStatusAlertsResponse(
    @SerializedName("phoneNumbers")
    val phoneNumbers: List<AlertPhoneNumber> = emptyList(),
    @SerializedName("emailAddresses")
    val emailAddresses: List<String> = emptyList()
) : TripsResponse()
