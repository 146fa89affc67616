/*
 * Holds a car's score text, a message and whether this is the highest score. It is parceled as
 * those three fields in a fixed order, and CarScoreCreator must read them back in that same order.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarScore(
    @SerializedName("isHighestScore") val isHighestScore: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("score") val score: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Parcel has no boolean slot here, so the flag goes out as 1 or 0 and is read back as
            // true for any nonzero value.
            writeInt(if (isHighestScore) 1 else 0)
            writeString(message)
            writeString(score)
        }
    }

    companion object {

        @JvmField
        val CREATOR = CarScoreCreator()
    }

    class CarScoreCreator : Parcelable.Creator<CarScore> {

        override fun createFromParcel(source: Parcel): CarScore {
            return CarScore(
                isHighestScore = source.readInt() != 0,
                message = source.readString().orEmpty(),
                score = source.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<CarScore?> {
            return arrayOfNulls(size)
        }
    }
}
