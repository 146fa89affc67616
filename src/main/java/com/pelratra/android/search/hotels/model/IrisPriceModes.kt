/*
 * Carries the list of price modes on offer, plus a default and a current mode, as deserialized
 * through the Gson names. It can be parceled by storing each enum by its name.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.iris.v1.hotels.model.PriceMode

data class IrisPriceModes(
        @SerializedName("options") val availableModes: List<PriceMode>,
        @SerializedName("default") val defaultMode: PriceMode,
        @SerializedName("current") val currentMode: PriceMode
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A count prefix lets the reader know how many names to read before the default and
        // current modes. An empty list writes 0 and then no names at all.
        parcel.writeInt(availableModes.size)
        availableModes.forEach { parcel.writeString(it.name) }
        parcel.writeString(defaultMode.name)
        parcel.writeString(currentMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrisPriceModes> = object : Parcelable.Creator<IrisPriceModes> {
            override fun createFromParcel(parcel: Parcel): IrisPriceModes {
                // Exactly this many names are read into the list. If the count is wrong, the
                // default and current modes would be read from the wrong positions.
                val optionsCount = parcel.readInt()
                return IrisPriceModes(
                        MutableList(optionsCount) { PriceMode.valueOf(parcel.readString()!!) },
                        PriceMode.valueOf(parcel.readString()!!),
                        PriceMode.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<IrisPriceModes?> = arrayOfNulls(size)
        }
    }
}
