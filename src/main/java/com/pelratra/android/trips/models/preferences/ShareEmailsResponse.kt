package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing the people who share their trips with the user.
 */
class ShareEmailsResponse(
    @SerializedName("emailAddresses")
    val emailAddresses: List<String> = emptyList()
) : TripsResponse()
