/*
 * Wraps the sender list, the settings overview, an error text and the TripsResponse success flag
 * so the whole answer can travel through a Parcel. writeToParcel writes these four in a fixed
 * order. CREATOR reads them back in that same order and passes them by position to the
 * constructor.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing the addresses the trips inbox accepts bookings from, with the
 * settings they belong to.
 */
class BookingReceiptSendersResponse(
    @SerializedName("bookingReceiptSenders")
    val bookingReceiptSenders: List<BookingReceiptSender> = emptyList(),
    @SerializedName("overview")
    val overview: PreferencesOverview = PreferencesOverview(),
    @SerializedName("error")
    val error: String? = null,
    isSuccess: Boolean = false
) : TripsResponse(isSuccess), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(bookingReceiptSenders)
        out.writeParcelable(overview, flags)
        out.writeString(error)
        // The success flag is written as 1 for true and 0 for false, and reading treats any
        // non-zero int as true.
        out.writeInt(if (isSuccess) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingReceiptSendersResponse> = object : Parcelable.Creator<BookingReceiptSendersResponse> {
            override fun createFromParcel(parcel: Parcel) = BookingReceiptSendersResponse(
                parcel.createTypedArrayList(BookingReceiptSender.CREATOR) ?: emptyList(),
                parcel.readParcelable(PreferencesOverview::class.java.classLoader) ?: PreferencesOverview(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<BookingReceiptSendersResponse?> = arrayOfNulls(size)
        }
    }
}
