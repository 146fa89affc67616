/*
 * Groups airport filter options into departure, arrival and layover sections and moves them
 * through Android Parcels. Each section is written as its size followed by its elements. The
 * creator reads the three sections back in that same order, so a change to one side must be
 * mirrored in the other. The two derived properties build new lists on every access and do not
 * cache them.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.filters.model.OptionFilter

data class MutableIrisAirportFilter(
    val departures: List<OptionFilter> = emptyList(),
    val arrivals: List<OptionFilter> = emptyList(),
    val layovers: List<OptionFilter> = emptyList(),
) : Parcelable {

    /**
     * The section order is departures, arrivals, layovers, matching the parcel layout.
     */
    val airportsPerSection: List<List<OptionFilter>>
        get() = listOf(departures, arrivals, layovers)

    /**
     * Joins the sections and keeps an option that appears in more than one of them.
     */
    val allAirports: List<OptionFilter>
        get() = departures + arrivals + layovers

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader where each section ends; sections of 2, 0 and 1 items are
        // written as 2, d1, d2, 0, 1, l1.
        parcel.writeInt(departures.size)
        departures.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(arrivals.size)
        arrivals.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(layovers.size)
        layovers.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MutableIrisAirportFilter?> = MutableIrisAirportFilterCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class MutableIrisAirportFilterCreator : Parcelable.Creator<MutableIrisAirportFilter?> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MutableIrisAirportFilter {
            val departuresSize = parcel.readInt()
            // readParcelable returns a nullable value, so the list is built as OptionFilter? and
            // cast unchecked to List<OptionFilter>, which the suppression covers. The size also
            // serves as the list's initial capacity.
            val departures = buildList<OptionFilter?>(departuresSize) {
                repeat(departuresSize) {
                    add(parcel.readParcelable(MutableIrisAirportFilter::class.java.classLoader))
                }
            } as List<OptionFilter>
            val arrivalsSize = parcel.readInt()
            val arrivals = buildList<OptionFilter?>(arrivalsSize) {
                repeat(arrivalsSize) {
                    add(parcel.readParcelable(MutableIrisAirportFilter::class.java.classLoader))
                }
            } as List<OptionFilter>
            val layoversSize = parcel.readInt()
            val layovers = buildList<OptionFilter?>(layoversSize) {
                repeat(layoversSize) {
                    add(parcel.readParcelable(MutableIrisAirportFilter::class.java.classLoader))
                }
            } as List<OptionFilter>
            return MutableIrisAirportFilter(
                departures = departures,
                arrivals = arrivals,
                layovers = layovers
            )
        }

        override fun newArray(size: Int): Array<MutableIrisAirportFilter?> {
            return arrayOfNulls(size)
        }
    }
}
