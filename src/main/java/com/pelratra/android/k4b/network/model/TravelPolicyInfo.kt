/*
 * Holds travel-policy data parsed from JSON under the SerializedName keys and moves it across an
 * Android Parcel. Every property is nullable. For each Boolean and for the reasons list,
 * writeToParcel writes a presence int first, 0 for null and 1 for present. The creator reads the
 * same sequence back in the same order. Strings carry no marker because Parcel string writes
 * already record null.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TravelPolicyInfo(
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("inPolicy") val inPolicy: Boolean? = null,
    @SerializedName("isApprovalRequired") val isApprovalRequired: Boolean? = null,
    @SerializedName("isDisabledPolicy") val isDisabledPolicy: Boolean? = null,
    @SerializedName("policyReasons") val policyReasons: String? = null,
    @SerializedName("policyReasonsSummary") val policyReasonsSummary: String? = null,
    @SerializedName("reasons") val reasons: List<Reason>? = null,
    @SerializedName("resultId") val resultId: String? = null
) : Parcelable {
    class TravelPolicyInfoCreator : Parcelable.Creator<TravelPolicyInfo> {
        override fun createFromParcel(parcel: Parcel): TravelPolicyInfo {
            // The read order must mirror writeToParcel exactly. For each Boolean, the first
            // readInt is the presence marker and the second, read only when the marker is
            // non-zero, is the value.
            return TravelPolicyInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count comes after the presence marker. That count then drives exactly
                    // that many Reason.CREATOR reads from the same parcel position.
                    val size = parcel.readInt()
                    val list = ArrayList<Reason>(size)
                    repeat(size) {
                        // Relies on Reason.CREATOR consuming exactly what Reason.writeToParcel
                        // wrote, or every later field shifts.
                        list.add(Reason.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TravelPolicyInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.eventId)
        // Three states fit in one or two ints. null writes 0; true writes 1 then 1; false writes 1
        // then 0.
        if (this.inPolicy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.inPolicy) 1 else 0)
        }
        if (this.isApprovalRequired == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isApprovalRequired) 1 else 0)
        }
        if (this.isDisabledPolicy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isDisabledPolicy) 1 else 0)
        }
        out.writeString(this.policyReasons)
        out.writeString(this.policyReasonsSummary)
        // For example, a list of two reasons writes 1, then 2, then each Reason's own fields in
        // list order. An empty list writes 1 then 0 and reads back as an empty list, not null.
        if (this.reasons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.reasons.size)
            this.reasons.forEach { it.writeToParcel(out, flags) }
        }
        // resultId is written last, so the creator's final readString must stay after the reasons
        // block.
        out.writeString(this.resultId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelPolicyInfo> = TravelPolicyInfoCreator()
    }
}
