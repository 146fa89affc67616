/*
 * Pairs a policy score name with a rank, read from JSON by the serialized names and sent as a
 * Parcel; rank is 0 when not given.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a car rental ranks against one policy score, by name.
 */
data class CarPolicyScoreRanking(
    @SerializedName("name") val name: String? = null,
    @SerializedName("rank") val rank: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The string goes first and the int second; createFromParcel calls readString and then readInt
     * in that same order, so a change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(rank)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarPolicyScoreRanking> = object : Parcelable.Creator<CarPolicyScoreRanking> {
            override fun createFromParcel(source: Parcel): CarPolicyScoreRanking =
                CarPolicyScoreRanking(source.readString(), source.readInt())

            override fun newArray(size: Int): Array<CarPolicyScoreRanking?> = arrayOfNulls(size)
        }
    }
}
