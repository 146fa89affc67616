/*
 * Carries the search, result and booking identifiers for an approval request, plus a cart flag,
 * across an Android Parcel. writeToParcel and the creator must agree field by field: first three
 * non-null strings, then two nullable strings, then the flag as an int.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable

data class RequestApprovalParameters(
    val searchId: String = "",
    val resultId: String = "",
    val bookingId: String = "",
    val additionalBookingId: String? = null,
    val activeTripId: String? = null,
    val isSearchResultInCart: Boolean = false
) : Parcelable {

    class RequestApprovalParametersCreator : Parcelable.Creator<RequestApprovalParameters> {
        /**
         * Reads in exactly the order writeToParcel writes. The first three reads use !! because
         * those properties are non-nullable, so a null string in those slots throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RequestApprovalParameters {
            return RequestApprovalParameters(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RequestApprovalParameters?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.searchId)
        out.writeString(this.resultId)
        out.writeString(this.bookingId)
        out.writeString(this.additionalBookingId)
        out.writeString(this.activeTripId)
        out.writeInt(if (this.isSearchResultInCart) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * unmarshalling looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestApprovalParameters> = RequestApprovalParametersCreator()
    }
}
