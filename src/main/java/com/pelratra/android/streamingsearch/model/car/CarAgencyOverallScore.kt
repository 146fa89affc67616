/*
 * Holds a score and label pair, both nullable strings, which CREATOR rebuilds from a Parcel. Both
 * parameters have defaults, so Kotlin also emits a no-argument constructor.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A review score of a rental agency location, overall or for one aspect.
 */
data class CarAgencyOverallScore(
    @SerializedName("score") val score: String? = null,
    @SerializedName("label") val label: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(score)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarAgencyOverallScore> = object : Parcelable.Creator<CarAgencyOverallScore> {
            // Reads score then label, the order writeToParcel writes them, so swapping either side
            // would swap the two values.
            override fun createFromParcel(source: Parcel): CarAgencyOverallScore =
                CarAgencyOverallScore(source.readString(), source.readString())

            override fun newArray(size: Int): Array<CarAgencyOverallScore?> = arrayOfNulls(size)
        }
    }
}
