/*
 * Carries travel advisory data as a map of named affected areas plus a list of active-case ranges,
 * and flattens both into a Parcel by hand. Each collection is written as its size followed by its
 * entries, and createFromParcel reads them back in that same order.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreTravelAdvisory(
    @SerializedName("affectedAreas") val affectedAreas: Map<String, AffectedArea> = emptyMap(),
    @SerializedName("activeCasesRanges") val activeCasesRanges: List<CasesRange> = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ExploreTravelAdvisory> {

        override fun createFromParcel(parcel: Parcel): ExploreTravelAdvisory {
            val affectedAreasSize = parcel.readInt()
            val affectedAreas = mutableMapOf<String, AffectedArea>()
            // (1..n).count() is n when n is positive and 0 otherwise, so a size of 3 reads three
            // key/area pairs and a size of 0 reads none. Each key string comes directly before its
            // area payload.
            repeat((1..affectedAreasSize).count()) {
                affectedAreas[parcel.readString()!!] = AffectedArea.CREATOR.createFromParcel(parcel) as AffectedArea
            }
            val activeCasesRangesSize = parcel.readInt()
            val activeCasesRanges = mutableListOf<CasesRange>()
            repeat((1..activeCasesRangesSize).count()) {
                // The ranges are read only after every map entry has been consumed, matching the
                // write order.
                activeCasesRanges.add(CasesRange.CREATOR.createFromParcel(parcel) as CasesRange)
            }
            return ExploreTravelAdvisory(affectedAreas, activeCasesRanges)
        }

        override fun newArray(size: Int): Array<ExploreTravelAdvisory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size is written first so the reader knows how many key/value pairs follow. Nested
        // objects are written with flags 0 rather than the caller's flags.
        parcel.writeInt(affectedAreas.size)
        affectedAreas.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, 0)
        }
        parcel.writeInt(activeCasesRanges.size)
        activeCasesRanges.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

}
