/*
 * Bundles recently clicked flights with flight poll responses and airline logos, both keyed by
 * string, and converts them to and from a Parcel. writeToParcel writes three sections in order,
 * each prefixed by its size: the clicks, the poll responses as key then parcelable, and the logos
 * as key then value. ResultsCreator reads the sections back in that order into an ArrayList and
 * two LinkedHashMaps.
 */
package com.pelratra.android.streamingsearch.model.recentlyclicked

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import java.util.LinkedHashMap

data class RecentlyClickedFlightsResults(
    var clicks: List<RecentlyClickedFlight>,
    val searchPollResponses: MutableMap<String, FlightPollResponse>,
    val airlineLogos: MutableMap<String, String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(clicks.size)
        for (recentlyClickedFlight: RecentlyClickedFlight in clicks) {
            recentlyClickedFlight.writeToParcel(parcel, 0)
        }
        parcel.writeInt(searchPollResponses.size)
        for ((key, value) in searchPollResponses) {
            parcel.writeString(key)
            // writeParcelable also records the value's class name, so readParcelable can recreate
            // the right type.
            parcel.writeParcelable(value, flags)
        }
        parcel.writeInt(airlineLogos.size)
        for ((key, value) in airlineLogos) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    class ResultsCreator : Parcelable.Creator<RecentlyClickedFlightsResults> {
        override fun createFromParcel(parcel: Parcel): RecentlyClickedFlightsResults {
            val clicksSize = parcel.readInt()
            val clicks = ArrayList<RecentlyClickedFlight>(clicksSize)
            for (i in 0 until clicksSize) {
                clicks.add(RecentlyClickedFlight.CREATOR.createFromParcel(parcel))
            }
            val searchPollResponsesSize = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val searchPollResponses = LinkedHashMap<String, FlightPollResponse>(searchPollResponsesSize)
            for (i in 0 until searchPollResponsesSize) {
                // Kotlin evaluates the index before the assigned value, so the key is read before
                // the parcelable, matching the write order. This class's class loader is used to
                // resolve the parcelled class.
                searchPollResponses[parcel.readString()] = parcel.readParcelable(RecentlyClickedFlightsResults::class.java.classLoader)
            }
            val airlineLogoSize = parcel.readInt()
            val airlineLogos = LinkedHashMap<String, String>(airlineLogoSize)
            for (i in 0 until airlineLogoSize) {
                // The key is read first, then the value, matching the order they were written.
                airlineLogos[parcel.readString()] = parcel.readString()
            }
            return RecentlyClickedFlightsResults(clicks, searchPollResponses, airlineLogos)
        }

        override fun newArray(size: Int): Array<RecentlyClickedFlightsResults?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentlyClickedFlightsResults> = ResultsCreator()
    }
}
