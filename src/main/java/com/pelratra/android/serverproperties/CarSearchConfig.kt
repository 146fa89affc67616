/*
 * Moves the server's car search settings through a Parcel. writeToParcel writes the flag and the
 * four ages as five ints, and CarSearchConfigCreator reads them back through the constructor in
 * the same order, so the two lists must change together.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The server's car search settings: whether the driver age input shows, and the age bounds of
 * young and senior drivers.
 */
data class CarSearchConfig(
    @SerializedName("showDriverAgeInput") val isShowDriverAgeInput: Boolean = false,
    @SerializedName("minYoungDriverAge") val minYoungDriverAge: Int = 18,
    @SerializedName("maxYoungDriverAge") val maxYoungDriverAge: Int = 26,
    @SerializedName("minOldDriverAge") val minOldDriverAge: Int = 70,
    @SerializedName("maxOldDriverAge") val maxOldDriverAge: Int = 110
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean travels as an int, 1 or 0, and the reader takes any non-zero value as true.
        out.writeInt(if (isShowDriverAgeInput) 1 else 0)
        out.writeInt(minYoungDriverAge)
        out.writeInt(maxYoungDriverAge)
        out.writeInt(minOldDriverAge)
        out.writeInt(maxOldDriverAge)
    }

    class CarSearchConfigCreator : Parcelable.Creator<CarSearchConfig> {
        /**
         * Kotlin evaluates arguments left to right, so each readInt takes the next value in the
         * order writeToParcel wrote them: flag, min young, max young, min old, max old.
         */
        override fun createFromParcel(source: Parcel): CarSearchConfig =
            CarSearchConfig(source.readInt() != 0, source.readInt(), source.readInt(), source.readInt(), source.readInt())

        override fun newArray(size: Int): Array<CarSearchConfig?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CarSearchConfig> = CarSearchConfigCreator()
    }
}
