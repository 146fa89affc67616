/*
 * Links an event ID to optional approval and travel-policy data, parsed with Gson and passed
 * through Parcels. Each nested object is preceded by an int flag. When present, it is written and
 * read by that type's own Parcelable code, so its layout becomes part of this one.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BusinessEventsInfo(
    @SerializedName("eventId")
    val eventId: String? = null,

    @SerializedName("approvalInfo")
    val approvalInfo: ApprovalInfo? = null,

    @SerializedName("travelPolicyInfo")
    val travelPolicyInfo: TravelPolicyInfo? = null
) : Parcelable {
    class BusinessEventsInfoCreator : Parcelable.Creator<BusinessEventsInfo> {
        /**
         * A flag of 0 means the object is absent and no nested data follows. Any other value hands
         * the parcel to the nested creator, which reads exactly what that type's writeToParcel
         * wrote.
         */
        override fun createFromParcel(parcel: Parcel): BusinessEventsInfo =
                BusinessEventsInfo(
                        eventId = parcel.readString(),
                        approvalInfo = if (parcel.readInt() == 0) null else ApprovalInfo.CREATOR.createFromParcel(parcel),
                        travelPolicyInfo = if (parcel.readInt() != 0) TravelPolicyInfo.CREATOR.createFromParcel(parcel) else null
                )

        override fun newArray(size: Int): Array<BusinessEventsInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessEventsInfo> = BusinessEventsInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        // The presence flag must come before the nested data, because the reader decides from it
        // whether to call ApprovalInfo's creator at all.
        if (approvalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            approvalInfo.writeToParcel(parcel, flags)
        }
        if (travelPolicyInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            travelPolicyInfo.writeToParcel(parcel, flags)
        }
    }
}
