/*
 * Carries the inputs for a car price heat map request between Android components as a Parcelable.
 * toCarPriceHeatMapRequest copies the same five fields into a CarPriceHeatMapRequest.
 * writeToParcel and CarPriceHeatMapCreator must agree on field order, because the parcel stores
 * the strings by position only.
 */
package com.pelratra.android.dateselector.cars

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.net.CarPriceHeatMapRequest

data class CarPriceHeatMapParameters(
    val pickupLocId: String,
    val dropoffLocId: String? = null,
    val carClass: String? = null,
    val currency: String? = null,
    val locale: String? = null
) : Parcelable {

    fun toCarPriceHeatMapRequest() = CarPriceHeatMapRequest(
        pickupLocId = pickupLocId,
        dropoffLocId = dropoffLocId,
        carClass = carClass,
        currency = currency,
        locale = locale
    )

    /**
     * Writes the fields in constructor order. createFromParcel reads them back in the same
     * sequence, so reordering either side would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(pickupLocId)
            writeString(dropoffLocId)
            writeString(carClass)
            writeString(currency)
            writeString(locale)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarPriceHeatMapParameters> = CarPriceHeatMapCreator()
    }

    class CarPriceHeatMapCreator : Parcelable.Creator<CarPriceHeatMapParameters> {
        /**
         * If the first string read is null, the !! throws while restoring. The four optional
         * fields accept null.
         */
        override fun createFromParcel(parcel: Parcel) = CarPriceHeatMapParameters(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<CarPriceHeatMapParameters?>(size)
    }
}
