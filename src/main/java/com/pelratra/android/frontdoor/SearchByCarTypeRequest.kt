package com.pelratra.android.frontdoor

import android.os.Parcelable
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.streamingsearch.model.car.CarDateTimesData
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

/**
 * A car search by car type: the rental dates and the pickup and dropoff locations. It travels in
 * bundles as a Parcelable and in background jobs through JobAttributes.
 */
@Parcelize
data class SearchByCarTypeRequest(
    val dates: CarDateTimesData,
    val pickupLocation: CarSearchLocationParams,
    val dropoffLocation: CarSearchLocationParams
) : Parcelable {

    /**
     * Reads the fields written by writeToPersistableBundle.
     */
    constructor(attributes: JobAttributes) : this(
        CarDateTimesData(
            LocalDateTime.parse(attributes.getString(KEY_PICKUP_DATE_TIME)),
            LocalDateTime.parse(attributes.getString(KEY_DROPOFF_DATE_TIME))
        ),
        CarSearchLocationParams(attributes, KEY_PICKUP_PREFIX),
        CarSearchLocationParams(attributes, KEY_DROPOFF_PREFIX)
    )

    /**
     * The car is returned where it is picked up.
     */
    val isRoundTrip: Boolean
        get() = pickupLocation == dropoffLocation

    fun writeToPersistableBundle(attributes: JobAttributes) {
        attributes.putString(KEY_PICKUP_DATE_TIME, dates.pickupLocalDateTime.toString())
        attributes.putString(KEY_DROPOFF_DATE_TIME, dates.dropoffLocalDateTime.toString())
        pickupLocation.writeToPersistableBundle(attributes, KEY_PICKUP_PREFIX)
        dropoffLocation.writeToPersistableBundle(attributes, KEY_DROPOFF_PREFIX)
    }

    class Builder(
        private val dates: CarDateTimesData,
        private val pickupLocation: CarSearchLocationParams,
        private val dropoffLocation: CarSearchLocationParams
    ) {
        fun build() = SearchByCarTypeRequest(dates, pickupLocation, dropoffLocation)
    }

    private companion object {
        const val KEY_PICKUP_PREFIX = "_carTypePickup"
        const val KEY_DROPOFF_PREFIX = "_carTypeDropoff"
        const val KEY_PICKUP_DATE_TIME = "SearchByCarTypeRequest.pickupDateTime"
        const val KEY_DROPOFF_DATE_TIME = "SearchByCarTypeRequest.dropoffDateTime"
    }
}
