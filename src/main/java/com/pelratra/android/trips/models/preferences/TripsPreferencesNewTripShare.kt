/*
 * Carries an email address and an editor flag for a new-trip share through a Parcel, writing the
 * flag as 1 or 0.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable

data class TripsPreferencesNewTripShare(
    val email: String,
    val isEditor: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(email)
            writeInt(if (isEditor) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripsPreferencesNewTripShare> = object : Parcelable.Creator<TripsPreferencesNewTripShare> {

            override fun createFromParcel(parcel: Parcel): TripsPreferencesNewTripShare = with(parcel) {
                // Reads the email first and then the flag, in the order they were written, and
                // treats any nonzero int as an editor.
                TripsPreferencesNewTripShare(readString()!!, readInt() != 0)
            }

            override fun newArray(size: Int): Array<TripsPreferencesNewTripShare?> = arrayOfNulls(size)
        }
    }
}
