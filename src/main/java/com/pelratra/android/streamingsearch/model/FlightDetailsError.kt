/*
 * Carries a flight-details error flag and optional error details, mapped by Gson from the err and
 * errorDetails keys and passed between Android components as a Parcelable.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlightDetailsError(@field:SerializedName("err") val error: Boolean, @field:SerializedName("errorDetails") val errorDetails: ErrorDetails?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean travels as an int, 1 for true and 0 for false, and it must come before the
        // details because createFromParcel reads in this order.
        dest.writeInt(if (error) 1 else 0)
        dest.writeParcelable(errorDetails, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FlightDetailsError> = object: Parcelable.Creator<FlightDetailsError> {
            // Reads the fields in write order; any nonzero int counts as true.
            override fun createFromParcel(source: Parcel): FlightDetailsError = FlightDetailsError(
                source.readInt() != 0,
                source.readParcelable<ErrorDetails>(FlightDetailsError::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<FlightDetailsError?> = arrayOfNulls(size)
        }
    }
}
