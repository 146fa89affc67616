/*
 * Carries an airport's latitude and longitude as read from JSON, converts them to the map LatLng
 * type, and parcels them as two doubles.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.map.LatLng

data class CarAirportCoordinates(
    @SerializedName("airportLatitude")
    val lat: Double = 0.0,
    @SerializedName("airportLongitude")
    val lng: Double = 0.0
) : Parcelable {

    fun toLatLng(): LatLng = LatLng(lat, lng)

    override fun describeContents(): Int = 0

    /**
     * Latitude is written before longitude, and createFromParcel reads them back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarAirportCoordinates> = CarAirportCoordinatesCreator()
    }

    class CarAirportCoordinatesCreator : Parcelable.Creator<CarAirportCoordinates> {
        override fun createFromParcel(parcel: Parcel): CarAirportCoordinates = CarAirportCoordinates(
            lat = parcel.readDouble(),
            lng = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<CarAirportCoordinates?> = arrayOfNulls(size)
    }
}
