/*
 * Models two kinds of flight tracker deep link request, search by flight and search by schedule.
 * Each is parcelable, and each reports through isComplete whether it holds enough data to run a
 * search. The default date LocalDate.MIN always fails that check.
 */
package com.pelratra.android.trips.linking

import com.pelratra.android.core.util.StringUtils
import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

interface FlightTrackerDeepLinkActionRequest : Parcelable {
    val isComplete: Boolean

    data class SearchByFlightFlightTrackerDeepLinkActionRequest(
        val airlineCode: String = "",
        val flightNumber: String = "",
        val departureDate: LocalDate = LocalDate.MIN
    ) : FlightTrackerDeepLinkActionRequest {
        class SearchByFlightFlightTrackerDeepLinkActionRequestCreator : Parcelable.Creator<SearchByFlightFlightTrackerDeepLinkActionRequest> {
            override fun createFromParcel(source: Parcel) =
                SearchByFlightFlightTrackerDeepLinkActionRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readSerializable() as LocalDate
                )

            override fun newArray(size: Int) = arrayOfNulls<SearchByFlightFlightTrackerDeepLinkActionRequest>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = Unit.apply {
            dest.writeString(airlineCode)
            dest.writeString(flightNumber)
            dest.writeSerializable(departureDate)
        }

        override val isComplete: Boolean
            get() = StringUtils.hasText(airlineCode) && StringUtils.hasText(flightNumber) && departureDate.isAfter(LocalDate.MIN)

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SearchByFlightFlightTrackerDeepLinkActionRequest> = SearchByFlightFlightTrackerDeepLinkActionRequestCreator()
        }
    }

    data class SearchByScheduleFlightTrackerDeepLinkActionRequest(val airportCode: String = "") : FlightTrackerDeepLinkActionRequest {
        class SearchByScheduleFlightTrackerDeepLinkActionRequestCreator : Parcelable.Creator<SearchByScheduleFlightTrackerDeepLinkActionRequest> {
            override fun createFromParcel(source: Parcel) =
                SearchByScheduleFlightTrackerDeepLinkActionRequest(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SearchByScheduleFlightTrackerDeepLinkActionRequest>(size)
        }

        override fun describeContents() = 0

        /**
         * writeString returns Unit, so this single write satisfies the override's return type. The
         * creator reads the one string back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(airportCode)

        override val isComplete: Boolean
            get() = StringUtils.hasText(airportCode)

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SearchByScheduleFlightTrackerDeepLinkActionRequest> = SearchByScheduleFlightTrackerDeepLinkActionRequestCreator()
        }
    }
}
