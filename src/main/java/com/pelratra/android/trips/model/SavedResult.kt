/*
 * Carries a saved trip result between Android components as a Parcelable and maps its fields to
 * JSON keys through Gson annotations; writeToParcel and the nested creator must stay in step field
 * by field.
 */
package com.pelratra.android.trips.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SavedResult(
        @SerializedName("encodedTripId") val encodedTripId: String? = "",
        @SerializedName("tripName") val tripName: String? = "",
        @SerializedName("resultId") val resultId: String? = "",
        @SerializedName("timeSaved") val timeSaved: Long = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the parcel format: createFromParcel reads the same four values in
     * exactly this order, so reordering only one side scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(encodedTripId)
        writeString(tripName)
        writeString(resultId)
        writeLong(timeSaved)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SavedResult> = SavedResultCreator()
    }

    class SavedResultCreator : Parcelable.Creator<SavedResult> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            SavedResult(
                    encodedTripId = readString(),
                    tripName = readString(),
                    resultId = readString(),
                    timeSaved = readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SavedResult>(size)

    }
}
