/*
 * Pairs a pickup date-time with a dropoff date-time for a car search and moves both through
 * parcels with the ParcelUtils helpers.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.streamingsearch.params.CarSearchDateTimes.getCarSearchRequestDateTimes
import java.time.LocalDateTime

data class CarDateTimesData(
    val pickupLocalDateTime: LocalDateTime,
    val dropoffLocalDateTime: LocalDateTime,
) : Parcelable {

    /**
     * This constructor calls getCarSearchRequestDateTimes twice, once for each field, so each
     * value comes from a separate call.
     */
    constructor() : this(
        getCarSearchRequestDateTimes().pickupLocalDateTime,
        getCarSearchRequestDateTimes().dropoffLocalDateTime,
    )

    /**
     * Pickup is read before dropoff, matching the write order in writeToParcel; reading them the
     * other way round would swap the two times.
     */
    constructor(data: Parcel) : this(
        ParcelUtils.readLocalDateTime(data),
        ParcelUtils.readLocalDateTime(data),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(data: Parcel, flags: Int) {
        ParcelUtils.writeLocalDateTime(data, pickupLocalDateTime)
        ParcelUtils.writeLocalDateTime(data, dropoffLocalDateTime)
    }

    companion object {
        @JvmField
        val CREATOR = CarDateTimesDataCreator()
    }

    class CarDateTimesDataCreator : Parcelable.Creator<CarDateTimesData> {
        override fun createFromParcel(parcel: Parcel) = CarDateTimesData(parcel)

        override fun newArray(size: Int): Array<CarDateTimesData?> = arrayOfNulls(size)
    }
}
