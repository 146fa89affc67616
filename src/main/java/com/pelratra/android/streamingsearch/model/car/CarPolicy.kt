/*
 * Describes one policy rule by id, label and description, read from JSON by the serialized names
 * and passed between components as a Parcel.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A company travel policy rule that applies to a car rental.
 */
data class CarPolicy(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes id, label and description in that order; createFromParcel reads the three strings
     * back in the same order as the constructor's positional arguments.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarPolicy> = object : Parcelable.Creator<CarPolicy> {
            override fun createFromParcel(source: Parcel): CarPolicy =
                CarPolicy(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<CarPolicy?> = arrayOfNulls(size)
        }
    }
}
