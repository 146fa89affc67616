/*
 * Carries an origin and destination string pair through an Android Parcel, written and read back
 * in the same order.
 */
package com.pelratra.android.explore.linking

import android.os.Parcel
import android.os.Parcelable

data class ExploreActionLocation(
    val origin: String,
    val destination: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(origin)
        dest.writeString(destination)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreActionLocation> = ExploreActionLocationCreator()
    }

    class ExploreActionLocationCreator : Parcelable.Creator<ExploreActionLocation> {
        override fun createFromParcel(source: Parcel): ExploreActionLocation {
            // The first string read becomes origin and the second destination; each !! throws
            // NullPointerException if the parcel yields a null string there.
            return ExploreActionLocation(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<ExploreActionLocation?> = arrayOfNulls(size)
    }
}
