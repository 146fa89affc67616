/*
 * Holds a maximum and minimum case count from the server and copies both through a Parcel. Both
 * the constructor and the parcel put max before min, and the creator passes its reads by position.
 * Swapping either order would silently exchange the values.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A range of case counts.
 */
data class CasesRange(

        /**
         * The maximum number of cases.
         */
        @SerializedName("max")
        val max: Int,

        /**
         * The minimum number of cases.
         */
        @SerializedName("min")
        val min: Int

) : Parcelable {

    /**
     * Default range has both bounds at zero.
     */
    constructor() : this(0, 0)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written max first, so the creator's first readInt fills max.
        parcel.writeInt(max)
        parcel.writeInt(min)
    }

    class CasesRangeCreator : Parcelable.Creator<CasesRange> {
        override fun createFromParcel(parcel: Parcel): CasesRange = CasesRange(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<CasesRange?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CasesRange> = CasesRangeCreator()
    }
}
