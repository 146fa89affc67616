/*
 * Wraps an optional list of policy item strings, mapped by Gson from policyItems and parceled as a
 * string list.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TravelPolicySummary() : Parcelable {

    @SerializedName("policyItems")
    var policyItems: List<String>? = null

    /**
     * Runs the empty primary constructor first, then sets the list, which may be null.
     */
    constructor(policyItems: List<String>?) : this() {
        this.policyItems = policyItems
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(policyItems)
    }

    /**
     * createStringArrayList returns null when a null list was written, so a null policyItems
     * survives the round trip.
     */
    constructor(source: Parcel) : this(source.createStringArrayList())

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TravelPolicySummary> = object : Parcelable.Creator<TravelPolicySummary> {
            override fun createFromParcel(source: Parcel): TravelPolicySummary = TravelPolicySummary(source)

            override fun newArray(size: Int): Array<TravelPolicySummary?> = arrayOfNulls(size)
        }
    }
}
