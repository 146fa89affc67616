/*
 * Describes one passenger-type range with a label, a description, optional lower and upper bounds
 * and an optional default value, and parcels them in that order.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class FlightsPTCRange(
    val label: String = "",
    val description: String = "",
    val bounds: Pair<Int?, Int?> = Pair(null, null),
    val defaultValue: String? = null
) : Parcelable {

    // Null unless both bounds are set
    val range: IntRange?
        get() {
            // Example: bounds (2, 11) yields 2..11, while (2, null) or (null, null) yields null.
            var b: Pair<Int?, Int?>? = bounds
            if (b!!.first == null || b.second == null) { b = null }
            return b?.run {
                val lb = component1()!!
                val ub = component2()!!
                IntRange(lb, ub)
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(description)
        // The Pair goes through Java serialization, so the reader must cast it back.
        out.writeSerializable(bounds)
        out.writeString(defaultValue)
    }

    class Creator : Parcelable.Creator<FlightsPTCRange> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): FlightsPTCRange {
            // defaultValue stays nullable on read, matching its field; the first two strings must
            // be non-null.
            return FlightsPTCRange(source.readString()!!, source.readString()!!, source.readSerializable() as Pair<Int?, Int?>, source.readString())
        }

        override fun newArray(size: Int): Array<FlightsPTCRange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightsPTCRange> = FlightsPTCRange.Creator()
    }
}
