/*
 * Describes a badge with an id, a message and an optional icon URL, filled by Gson and parcelled
 * as three strings in declaration order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlightProviderBadge(
    @SerializedName("id")
    val id: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
) : Parcelable {

    /**
     * Sets all three fields to empty strings, not nulls, while the primary constructor leaves
     * iconUrl null when it is omitted.
     */
    constructor() : this("", "", "")

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.message)
        parcel.writeString(this.iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<FlightProviderBadge> {

        override fun createFromParcel(parcel: Parcel): FlightProviderBadge =
            FlightProviderBadge(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<FlightProviderBadge?> = arrayOfNulls(size)
    }
}
