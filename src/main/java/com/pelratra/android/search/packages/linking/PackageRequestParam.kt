/*
 * Parcelable set of optional package search parameters, all null by default. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, which is the constructor
 * order. Adding or reordering a field means changing both in step.
 */
package com.pelratra.android.search.packages.linking

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class PackageRequestParam(
    val originName: String? = null,
    val destinationName: String? = null,
    val destinationCode: String? = null,
    val adults: Int? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val duration: String? = null,
    val filterState: String? = null,
    val child1: Int? = null,
    val child2: Int? = null,
    val child3: Int? = null
) : Parcelable {
    /**
     * True only when all eleven values are null, so adults = 0 or a blank originName still counts
     * as non-empty.
     */
    val isEmpty: Boolean
        get() = listOf<Any?>(
            originName,
            destinationName,
            destinationCode,
            adults,
            child1,
            child2,
            child3,
            startDate,
            endDate,
            duration,
            filterState
        ).all { it == null }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originName)
        out.writeString(destinationName)
        out.writeString(destinationCode)
        // A nullable Int is written as a presence flag, followed by the value only when present:
        // adults = 2 writes 1, 2 and null writes a single 0.
        if (adults == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adults)
        }
        // The dates are stored with Java serialization. The reader casts them back to the nullable
        // LocalDate.
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        out.writeString(duration)
        out.writeString(filterState)
        if (child1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(child1)
        }
        if (child2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(child2)
        }
        if (child3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(child3)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageRequestParam> = object : Parcelable.Creator<PackageRequestParam> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. In
            // each flag expression, the second readInt runs only when the flag is non-zero, which
            // matches the writer.
            override fun createFromParcel(parcel: Parcel) = PackageRequestParam(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<PackageRequestParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
