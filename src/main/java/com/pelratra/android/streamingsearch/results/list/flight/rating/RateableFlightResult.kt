/*
 * Carries the rating, duration and total price that the rating dialog needs. It can be built from
 * either kind of search result and is Parcelable, so it can travel in a Bundle.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult

class RateableFlightResult(val rating: Float, val durationMinutes: Int, val price: Int) : Parcelable {

    /**
     * Both result constructors convert the price for all travellers with toInt. The merged result
     * supplies its rating from mmHappinessRating.
     */
    constructor(result: FlightSearchResult) :
            this(result.rating.toFloat(), result.durationMinutes, result.priceForAllTravelers.toInt())

    constructor(result: MergedFlightSearchResult) :
            this(result.mmHappinessRating.toFloat(), result.durationMinutes, result.priceForAllTravelers.toInt())

    // Boilerplate Parcelable

    companion object CREATOR : Parcelable.Creator<RateableFlightResult> {
        override fun createFromParcel(parcel: Parcel) : RateableFlightResult {
            return RateableFlightResult(parcel)
        }

        override fun newArray(size: Int) = arrayOfNulls<RateableFlightResult>(size)
    }

    /**
     * Arguments are evaluated left to right, so the reads follow writeToParcel's order: float
     * rating, then duration, then price. Changing one order without the other corrupts the values.
     */
    constructor(parcel: Parcel) : this(parcel.readFloat(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeFloat(rating)
            writeInt(durationMinutes)
            writeInt(price)
        }
    }

    override fun describeContents() = 0
}
