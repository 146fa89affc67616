/*
 * Bundles the airport codes, departure date, airline code and carrier number for the trip details
 * screen so they can travel as one Parcelable. The date goes through Java serialization while the
 * four codes are plain strings, and the reader must take them in the same mixed order the writer
 * uses.
 */
package com.pelratra.android.trips.details

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class TripDetailsIntentScrollInfo(
    val deeplinkDepartureAirportCode: String,
    val deeplinkArrivalAirportCode: String,
    val deeplinkDepartureDate: LocalDate,
    val deeplinkAirlineCode: String,
    val deeplinkCarrierNumber: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplinkDepartureAirportCode)
        parcel.writeString(deeplinkArrivalAirportCode)
        // LocalDate is written with writeSerializable, so createFromParcel reads it with
        // readSerializable at this same third position and casts it back.
        parcel.writeSerializable(deeplinkDepartureDate)
        parcel.writeString(deeplinkAirlineCode)
        parcel.writeString(deeplinkCarrierNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripDetailsIntentScrollInfo> {
        override fun createFromParcel(parcel: Parcel): TripDetailsIntentScrollInfo {
            return TripDetailsIntentScrollInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TripDetailsIntentScrollInfo?> {
            return arrayOfNulls(size)
        }
    }
}
