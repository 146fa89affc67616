/*
 * Holds the origin, destination and trip type of a price-prediction calendar query, and sends it
 * through a service that ServiceFactory builds. It also parcels these three fields so the request
 * can be passed between Android components, and FlightBuzzRequest.toFPPRequest builds it from the
 * same three values.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.net.ServiceFactory
import io.reactivex.rxjava3.core.Single

/**
 * Parcelable data class that enables sending a request for FPP data
 */
data class FPPCalendarRequest(
        val originAirportCode: String?,
        val destinationAirportCode: String?,
        val oneWay: Boolean): Parcelable {

    fun fetchFPPData(): Single<FPPCalendarResponse> {
        // If oneWay is true the path segment is oneWay; otherwise it is roundTrip.
        val type = if (oneWay) FPPCalendarApi.ONE_WAY else FPPCalendarApi.ROUND_TRIP

        // Both airport codes go through as given, null included; only the trip type is derived
        // here.
        return ServiceFactory.newService(FPPCalendarApi::class.java)
                .getFPPCalendarData(type, originAirportCode, destinationAirportCode)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originAirportCode)
        dest.writeString(destinationAirportCode)
        // The Boolean is stored as an int. The creator reads origin, destination and then the flag
        // in this same order, and treats any nonzero value as true.
        dest.writeInt(if (oneWay) 1 else 0)
    }

    class FPPCalendarRequestCreator : Parcelable.Creator<FPPCalendarRequest> {
        override fun createFromParcel(parcel: Parcel) =
                FPPCalendarRequest(parcel.readString(), parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<FPPCalendarRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR = FPPCalendarRequestCreator()
    }
}
