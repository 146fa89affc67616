/*
 * Request body for asking for trip approval, sent as JSON under the names on each field and also
 * Parcelable so it can pass between Android components. writeToParcel and Creator must handle the
 * five strings in the same order, and CREATOR is the static field Android looks up when
 * unparcelling.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Contains data for requesting the approval of a trip for Business Travel.
 */
class RequestTripApprovalRequest(@field:SerializedName("searchId")
                                 val searchId: String?,
                                 @field:SerializedName("resultId")
                                 val resultId: String?,
                                 @field:SerializedName("approverEncodedUid")
                                 val approverUid: String?,
                                 @field:SerializedName("bookingId")
                                 val bookingId: String?,
                                 @field:SerializedName("encodedTripId")
                                 val encodedTripId: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel exactly: searchId, resultId, approverUid, bookingId,
     * encodedTripId. Swapping two writes would silently swap those values on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchId)
        dest.writeString(resultId)
        dest.writeString(approverUid)
        dest.writeString(bookingId)
        dest.writeString(encodedTripId)
    }

    class Creator : Parcelable.Creator<RequestTripApprovalRequest> {
        override fun createFromParcel(parcel: Parcel): RequestTripApprovalRequest {
            val searchId = parcel.readString()
            val resultId = parcel.readString()
            val approverUid = parcel.readString()
            val bookingId = parcel.readString()
            val encodedTripId = parcel.readString()
            // Null fields survive the round trip, because readString returns null where
            // writeString wrote null.
            return RequestTripApprovalRequest(searchId, resultId, approverUid, bookingId, encodedTripId)
        }

        override fun newArray(size: Int): Array<RequestTripApprovalRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField @SuppressWarnings("checkstyle:visibilitymodifier")
        val CREATOR: Parcelable.Creator<RequestTripApprovalRequest> = Creator()
    }
}
