/*
 * Holds optional details about a transfer location (airport code and terminal, hotel, flight,
 * office) together with a required location type, read from JSON keys through Gson and passed
 * between Android components as a Parcel. The writer and the CREATOR's reader must stay in step:
 * seven nullable strings in declaration order, then the name of the enum constant, all read back
 * by position in that same order.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisSearchLocation.LocationType

data class TransferAdditionalLocationInfo(
    @SerializedName("airportCode") val airportCode: String? = null,
    @SerializedName("terminal") val terminal: String? = null,
    @SerializedName("hotelId") val hotelId: String? = null,
    @SerializedName("hotelName") val hotelName: String? = null,
    @SerializedName("flightInfo") val flightInfo: String? = null,
    @SerializedName("officeName") val officeName: String? = null,
    @SerializedName("officeId") val officeId: String? = null,
    @SerializedName("locationType") val locationType: LocationType
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(airportCode)
            writeString(terminal)
            writeString(hotelId)
            writeString(hotelName)
            writeString(flightInfo)
            writeString(officeName)
            writeString(officeId)
            // The enum is written as its constant name, and the reader turns it back with valueOf,
            // so both sides must agree on the exact constant names.
            writeString(locationType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferAdditionalLocationInfo> = object : Parcelable.Creator<TransferAdditionalLocationInfo> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // Arguments are read by position, and a null written by writeString reads back as
                // null. The last read is forced non-null because locationType is never null when
                // written, and valueOf throws IllegalArgumentException for a name it does not
                // know.
                TransferAdditionalLocationInfo(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    LocationType.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int): Array<TransferAdditionalLocationInfo?> = arrayOfNulls(size)
        }
    }
}
