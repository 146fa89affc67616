/*
 * Holds an in-policy flag, a policy outcome string and an approval-required flag, mapped by Gson
 * from the named keys and parceled as boolean, string, boolean.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.ParcelUtils

class TravelPolicy(isInPolicy: Boolean, policyOutcome: String, requiresApproval: Boolean) : Parcelable {

    @SerializedName("isInPolicy")
    val isInPolicy: Boolean = isInPolicy

    @SerializedName("policyOutcome")
    val policyOutcome: String = policyOutcome

    @SerializedName("requiresApproval")
    val requiresApproval: Boolean = requiresApproval

    /**
     * Defaults: not in policy, empty outcome, no approval needed.
     */
    constructor() : this(false, "", false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeBoolean(dest, isInPolicy)
        dest.writeString(policyOutcome)
        ParcelUtils.writeBoolean(dest, requiresApproval)
    }

    /**
     * Reads in the same order as writeToParcel; the !! throws NullPointerException if the string
     * read back is null.
     */
    constructor(source: Parcel) : this(ParcelUtils.readBoolean(source), source.readString()!!, ParcelUtils.readBoolean(source))

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TravelPolicy> = object : Parcelable.Creator<TravelPolicy> {
            override fun createFromParcel(source: Parcel): TravelPolicy = TravelPolicy(source)

            override fun newArray(size: Int): Array<TravelPolicy?> = arrayOfNulls(size)
        }
    }
}
