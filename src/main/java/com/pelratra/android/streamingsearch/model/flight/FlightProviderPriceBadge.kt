/*
 * Models a price badge whose id selects one of two special kinds, checked by isExclusiveRate and
 * isPrivateDeal. Its fields are non-null strings that default to empty, and they are parcelled as
 * three strings in order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FlightProviderPriceBadge(
    @field:SerializedName("id") val id: String = "",
    @field:SerializedName("message") val message: String = "",
    @field:SerializedName("fontColor") val fontColor: String = ""
) : Parcelable {

    /**
     * True only when id exactly matches the constant, case-sensitive. Any other id, including an
     * empty one, makes both flags false.
     */
    val isExclusiveRate: Boolean
        get() = EXCLUSIVE_RATE == id

    val isPrivateDeal: Boolean
        get() = PRIVATE_DEAL == id

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
        parcel.writeString(fontColor)
    }

    companion object {
        private const val EXCLUSIVE_RATE = "exclusiveRate"
        private const val PRIVATE_DEAL = "privateDeal"

        @JvmField
        val CREATOR: Parcelable.Creator<FlightProviderPriceBadge> =
            object : Parcelable.Creator<FlightProviderPriceBadge> {

                // Null strings read from the parcel become empty strings, so the non-null fields
                // always hold a value.
                override fun createFromParcel(parcel: Parcel): FlightProviderPriceBadge =
                    FlightProviderPriceBadge(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

                override fun newArray(size: Int): Array<FlightProviderPriceBadge?> = arrayOfNulls(size)
            }
    }
}
