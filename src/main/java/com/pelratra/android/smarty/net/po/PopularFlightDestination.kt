/*
 * Holds one popular flight destination, read by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. A Parcel carries no field names, so writeToParcel
 * and createFromParcel must handle the eight fields in the same order and with the same types. The
 * constructor's parameter order is that read order. getDestinationAirportParams turns the
 * destination into airport parameters for a flight search.
 */
package com.pelratra.android.smarty.net.po

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

data class PopularFlightDestination(
    @SerializedName("cityImageUrl") val cityImageUrl: String?,
    @SerializedName("cityName") val cityName: String?,
    @SerializedName("ctid") val ctid: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("departureDate") val departureDate: Long,
    @SerializedName("destinationAirport") val destinationAirport: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("returnDate") val returnDate: Long) : Parcelable {

    /**
     * destinationAirport fills both the airport code and searchFormPrimary. cityName fills the
     * city name, the display name and searchFormSecondary. Null fields are handed to the builder
     * as they are.
     */
    fun getDestinationAirportParams(includeNearbyAirports: Boolean): FlightSearchAirportParams {
        return FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
                .setAirportCode(destinationAirport)
                .setCityName(cityName)
                .setCityId(ctid)
                .setDisplayName(cityName)
                .setSearchFormPrimary(destinationAirport)
                .setSearchFormSecondary(cityName)
                .setIncludeNearbyAirports(includeNearbyAirports)
                .build()
    }

    /**
     * A return value of 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityImageUrl)
        parcel.writeString(cityName)
        parcel.writeString(ctid)
        parcel.writeString(currency)
        parcel.writeLong(departureDate)
        parcel.writeString(destinationAirport)
        parcel.writeDouble(price)
        parcel.writeLong(returnDate)
    }

    class PopularFlightDestinationCreator : Parcelable.Creator<PopularFlightDestination> {

        // Reads the fields in the order written by writeToParcel.
        override fun createFromParcel(parcel: Parcel): PopularFlightDestination {
            return PopularFlightDestination(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readDouble(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<PopularFlightDestination?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PopularFlightDestination> = PopularFlightDestinationCreator()
    }
}
