/*
 * Passenger categories for a search; Gson writes each one as the three-letter code in its
 * annotation instead of the constant name.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

enum class PassengerType {
    @SerializedName("ADT")
    ADULT,

    @SerializedName("SNR")
    SENIOR,

    @SerializedName("STD")
    STUDENT,

    @SerializedName("YTH")
    YOUTH,

    @SerializedName("CHD")
    CHILD,

    @SerializedName("INS")
    SEAT_INFANT,

    @SerializedName("INL")
    LAP_INFANT
}
