/*
 * Describes a flight route for buzz data. fetchBuzz looks up BuzzApi from Koin at call time and
 * asks it for the route's buzz, while toFPPRequest reuses the same three fields to build the
 * matching price-prediction request. Parcel fields are written and read in one fixed order:
 * origin, destination, then the one-way flag as 1 or 0.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.net.buzz.BuzzApi
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

data class FlightBuzzRequest(
        private val originAirportCode: String?,
        private val destinationAirportCode: String?,
        private val oneWay: Boolean): BuzzRequest {


    override fun fetchBuzz(): Single<BuzzResponse> {
        // Null airport codes are sent as empty strings, while the oneWay flag passes through
        // unchanged.
        return KoinJavaComponent.get<BuzzApi>(BuzzApi::class.java)
                .fetchFlightBuzz(originAirportCode.orEmpty(), destinationAirportCode.orEmpty(), oneWay)
    }

    /**
     * Unlike fetchBuzz, this keeps null codes as null.
     */
    fun toFPPRequest() = FPPCalendarRequest(originAirportCode, destinationAirportCode, oneWay)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(originAirportCode)
            writeString(destinationAirportCode)
            writeInt(if (oneWay) 1 else 0)
        }
    }

    class FlightBuzzRequestCreator : Parcelable.Creator<FlightBuzzRequest> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            FlightBuzzRequest(readString(), readString(), readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<FlightBuzzRequest>(size)

    }

    companion object {
        @JvmField
        val CREATOR = FlightBuzzRequestCreator()
    }
}
