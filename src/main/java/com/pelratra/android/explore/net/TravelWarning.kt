/*
 * Holds travel advice read from JSON: a source, a more-info link and a list of warnings, any of
 * which may be null. It can be passed between Android components as a Parcelable. Each class
 * writes its fields to the parcel in a fixed order, and its creator reads them back in that same
 * order. The warnings list is written as a count, followed for each entry by a 1/0 presence flag
 * and, when present, the warning's fields.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TravelWarning(@SerializedName("source") val source: String?,
                              @SerializedName("moreInfoLink") val moreInfoLink: String?,
                              @SerializedName("warnings") val warnings: List<Warning?>) : Parcelable {

    data class Warning(@SerializedName("title") val title: String?,
                       @SerializedName("text") val text: String?) : Parcelable {

        /**
         * Gives an all-null warning; Gson can use a no-arg constructor when creating instances.
         */
        constructor() : this(null, null)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(text)
        }

        class WarningCreator : Parcelable.Creator<Warning> {

            override fun createFromParcel(parcel: Parcel): Warning {
                // Reads title, then text, matching the write order; reading them in any other
                // order would swap the fields.
                return Warning(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Warning?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Warning> = WarningCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(moreInfoLink)
        // The count comes first so the reader knows how many flag/entry pairs follow. For example,
        // [w, null] writes 2, 1, w's title and text, then 0.
        parcel.writeInt(warnings.size)
        warnings.forEach {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    constructor() : this(null, null, listOf())

    class TravelWarningCreator : Parcelable.Creator<TravelWarning> {

        override fun createFromParcel(source: Parcel): TravelWarning {
            return TravelWarning(source.readString() as String?,
                    source.readString() as String?,
                    with(source) {
                        val size = readInt()
                        val warningsList = ArrayList<TravelWarning.Warning?>(size)
                        // Loops size times, and each 0 flag restores a null entry so list
                        // positions are kept.
                        var num = size
                        while (num != 0) {
                            warningsList.add(if (readInt() != 0) {
                                TravelWarning.Warning.CREATOR.createFromParcel(this)
                            } else {
                                null
                            })
                            --num
                        }
                        warningsList
                    })
        }

        override fun newArray(size: Int): Array<TravelWarning?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelWarning> = TravelWarningCreator()
    }

}
