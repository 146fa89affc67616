/*
 * Gson-mapped airline record: id, logo and name.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

class AirlineInfo(
    @SerializedName("airlineId") val airlineId: String,
    @SerializedName("airlineLogo") val airlineLogo: String,
    @SerializedName("airlineName") val airlineName: String
) {
    /**
     * Empty-string defaults for all three fields.
     */
    constructor() : this("", "", "")
}
