/*
 * Carries a sender address and its state between Android components through a Parcel. Both are
 * written as strings, and createFromParcel reads them back in the same order.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An address the trips inbox accepts forwarded bookings from.
 */
data class BookingReceiptSender(
    @SerializedName("emailAddress")
    val emailAddress: String?,
    @SerializedName("state")
    val state: BookingReceiptSenderState?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(emailAddress)
        // The state is written as its enum name, or null when unset. createFromParcel turns a
        // non-null name back into a constant with valueOf, which throws for a name matching no
        // constant.
        out.writeString(state?.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingReceiptSender> = object : Parcelable.Creator<BookingReceiptSender> {
            override fun createFromParcel(parcel: Parcel) =
                BookingReceiptSender(parcel.readString(), parcel.readString()?.let { BookingReceiptSenderState.valueOf(it) })

            override fun newArray(size: Int): Array<BookingReceiptSender?> = arrayOfNulls(size)
        }
    }
}
