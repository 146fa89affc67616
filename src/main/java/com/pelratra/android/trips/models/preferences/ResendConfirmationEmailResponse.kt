package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer to sending the confirmation email to a sender address again.
 */
class ResendConfirmationEmailResponse(
    @SerializedName("error")
    val error: String? = null
) : TripsResponse()
