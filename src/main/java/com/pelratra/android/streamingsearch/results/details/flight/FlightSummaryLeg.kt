/*
 * Wraps one flight leg for display: fixed search-result data, optional detail data and a mutable
 * expanded flag. Its derived getters turn that data into display values: logo, airline, cabin
 * class, duration, operating airlines, stop count and two visibility flags. It is also Parcelable.
 * writeToParcel and FlightSummaryLegCreator must read and write the same five fields in the same
 * order.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.databinding.BaseObservable
import com.pelratra.android.streamingsearch.model.flight.FlightDetailLeg
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg
import com.pelratra.android.trips.util.DurationFormatter

data class FlightSummaryLeg(
    val legIndex: Int,
    val isMulticityLeg: Boolean,
    val resultLeg: MergedFlightSearchResultLeg,
    val detailLeg: FlightDetailLeg? = null,
    var expanded: Boolean = false,
) : BaseObservable(), Parcelable {

    /**
     * Precondition: airlineLogos must hold at least one entry, since index 0 of an empty list
     * throws.
     */
    val airlineLogoUrl: String
        get() {
            return resultLeg.airlineLogos[0]
        }

    /**
     * Same non-empty precondition as airlineLogoUrl, applied to airlineNames.
     */
    val airlineName: String
        get() {
            return resultLeg.airlineNames[0]
        }

    val cabinClass: String?
        get() {
            // Is null when detailLeg is null or has no segments, so the getter then returns null.
            val cabinClass = detailLeg?.segments?.getOrNull(0)?.cabinClass
            // a segment whose cabin class differs from the first one marks the leg as mixed
            val useValue = detailLeg?.segments?.let { it.isNotEmpty() && it.any { segment -> segment.cabinClass != cabinClass } } ?: false
            // Example: segment cabins ECONOMY, BUSINESS give the marker, while ECONOMY, ECONOMY
            // give ECONOMY.
            return if (useValue) {
                MIXED_CABIN_TEMP_MARKER
            } else {
                cabinClass
            }
        }

    val durationHHMM: String?
        get() {
            return DurationFormatter.duration(resultLeg.durationMinutes)
        }

    val operatingAirlines: List<String>
        get() {
            // Segments without an operating airline name are dropped, and repeated names are kept
            // once, in first-seen order.
            return resultLeg.segments.mapNotNull { it.operatingAirlineName }.distinct()
        }

    val stopsCount: Int
        get() {
            // Counts connections between segments; for example, three segments give two stops.
            return resultLeg.segments.size - 1
        }

    /**
     * This getter and the next always return opposite values, so exactly one of each bound pair of
     * views is shown.
     */
    val visibleWhenCollapsed: Int
        get() = if (expanded) View.GONE else View.VISIBLE
    val visibleWhenExpanded: Int
        get() = if (expanded) View.VISIBLE else View.GONE

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and createFromParcel must read these fields in this exact
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(legIndex)
        dest.writeInt(if (isMulticityLeg) 1 else 0)
        dest.writeParcelable(resultLeg, flags)
        dest.writeParcelable(detailLeg, flags)
        dest.writeInt(if (expanded) 1 else 0)
    }

    fun toggleExpansion() {
        // The visibility getters read this flag when they are next accessed.
        expanded = !expanded
    }

    class FlightSummaryLegCreator : Parcelable.Creator<FlightSummaryLeg> {

        override fun createFromParcel(source: Parcel): FlightSummaryLeg {
            return FlightSummaryLeg(
                legIndex = source.readInt(),
                isMulticityLeg = source.readInt() != 0,
                resultLeg = source.readParcelable(FlightSummaryLeg::class.java.classLoader),
                detailLeg = source.readParcelable(FlightSummaryLeg::class.java.classLoader),
                expanded = source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<FlightSummaryLeg?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<FlightSummaryLeg> = FlightSummaryLegCreator()

        /**
         * Returned by cabinClass in place of a real cabin class when the leg's segments differ.
         */
        const val MIXED_CABIN_TEMP_MARKER = "MIXED_CABIN"
    }

}
