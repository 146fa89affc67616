/*
 * Identifies one booking option by three required IDs that arrive through Gson and move between
 * components as a Parcelable. The three strings are written and read back in the same fixed order.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BookingOptionIdentifier(
    @SerializedName("searchId")
    val searchId: String,

    @SerializedName("resultId")
    val resultId: String,

    @SerializedName("bookingId")
    val bookingId: String,
) : Parcelable {
    class BookingOptionIdentifierCreator : Parcelable.Creator<BookingOptionIdentifier> {
        /**
         * The non-null assertions throw if a slot holds null. Parcels produced by writeToParcel
         * never do, since all three properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): BookingOptionIdentifier =
            BookingOptionIdentifier(
                searchId = parcel.readString()!!,
                resultId = parcel.readString()!!,
                bookingId = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<BookingOptionIdentifier?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingOptionIdentifier> = BookingOptionIdentifierCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The order here must match the reads in createFromParcel, or the IDs would come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchId)
        parcel.writeString(resultId)
        parcel.writeString(bookingId)
    }
}
