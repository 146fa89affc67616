/*
 * Describes a policy reason with an optional code, policy ID and sentiment, parsed with Gson and
 * passed through Parcels. Both nullable non-string fields use an int presence flag followed by the
 * value. A Boolean is stored as 1 or 0, so reads must follow the write order exactly.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Reason(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("policyId")
    val policyId: Int? = null,

    @SerializedName("sentiment")
    val sentiment: Boolean? = null,
) : Parcelable {
    class ReasonCreator : Parcelable.Creator<Reason> {
        /**
         * Each flag read decides whether one more int is consumed for that field. For example, the
         * sequence 1, 7, 0 gives policyId 7 and sentiment null.
         */
        override fun createFromParcel(parcel: Parcel): Reason =
            Reason(
                code = parcel.readString(),
                policyId = if (parcel.readInt() == 0) null else parcel.readInt(),
                sentiment = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

        override fun newArray(size: Int): Array<Reason?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reason> = ReasonCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        if (policyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(policyId)
        }
        // For example, sentiment = true is written as 1 then 1, false as 1 then 0, and null as a
        // single 0.
        if (sentiment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(sentiment) 1 else 0)
        }
    }
}
