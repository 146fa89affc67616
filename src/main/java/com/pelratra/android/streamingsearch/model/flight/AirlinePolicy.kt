/*
 * Carries a header string and an optional list of policy items, read from JSON by Gson through the
 * field annotations and passed between Android components as a Parcel. writeToParcel and
 * createFromParcel must handle the fields in exactly the same order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AirlinePolicy(
    @field:SerializedName("header") val header: String? = null,
    @field:SerializedName("policies") val policies: List<AirlinePolicyItem>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.header)
        val policies = this.policies
        // a leading 1/0 flag marks whether the list is present
        if (policies != null) {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many to read. An empty list
            // writes flag 1 and count 0, and it comes back as an empty list, not null.
            parcel.writeInt(policies.size)
            policies.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR: Parcelable.Creator<AirlinePolicy> {

        override fun createFromParcel(parcel: Parcel): AirlinePolicy {
            val header = parcel.readString()

            var policies: List<AirlinePolicyItem>? = null
            if (parcel.readInt() != 0) {
                policies = ArrayList<AirlinePolicyItem>()
                val n = parcel.readInt()
                for (i in 0 until n) {
                    policies.add(AirlinePolicyItem.CREATOR.createFromParcel(parcel))
                }
            }

            return AirlinePolicy(header, policies)
        }

        override fun newArray(size: Int): Array<AirlinePolicy?> = arrayOfNulls(size)
    }
}
