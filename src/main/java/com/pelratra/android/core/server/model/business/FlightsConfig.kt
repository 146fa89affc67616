/*
 * Bundles flight settings: passenger-type ranges keyed by string, two feature flags and a
 * string-to-string map of transportation types, all parcelled by hand. Each map is written as its
 * size followed by its key/value entries, and the Creator reads the same sequence back, so the two
 * methods must change together. Nested ranges are written inline through FlightsPTCRange's own
 * writeToParcel and read back through its CREATOR, with no class name written before them.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class FlightsConfig(
    val ptcRanges: Map<String, FlightsPTCRange> = emptyMap(),
    val isBFCEnabled: Boolean = false,
    val isCabinBagFeesEnabled: Boolean = false,
    val transportationTypes: Map<String, String> = emptyMap()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the reader how many key/range pairs follow; an empty map writes just 0.
        out.writeInt(ptcRanges.size)
        for ((key, value) in ptcRanges) {
            out.writeString(key)
            value.writeToParcel(out, flags)
        }

        out.writeInt(if(isBFCEnabled) 1 else 0)
        out.writeInt(if(isCabinBagFeesEnabled) 1 else 0)

        out.writeInt(transportationTypes.size)
        for ((key, value) in transportationTypes) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<FlightsConfig> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): FlightsConfig {
            val ptcRangesCount = source.readInt()
            // LinkedHashMap keeps the parcelled entry order; keys are typed nullable because
            // readString may return null.
            val ptcRanges = LinkedHashMap<String?, FlightsPTCRange>(ptcRangesCount).apply {
                repeat(ptcRangesCount) {
                    this[source.readString()] = FlightsPTCRange.CREATOR.createFromParcel(source)
                }
            }
            val bfc = source.readInt() != 0
            val cbf = source.readInt() != 0
            val transportationTypesCount = source.readInt()
            val transportationTypes = LinkedHashMap<String?, String?>(transportationTypesCount).apply {
                repeat(transportationTypesCount) {
                    this[source.readString()] = source.readString()
                }
            }
            // The unchecked casts only relabel the nullable-typed maps; no entry is checked for
            // null.
            return FlightsConfig(
                ptcRanges as Map<String, FlightsPTCRange>,
                bfc,
                cbf,
                transportationTypes as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<FlightsConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightsConfig> = Creator()
    }
}
