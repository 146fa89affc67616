package com.pelratra.android.streamingsearch.params

import com.pelratra.android.streamingsearch.model.car.CarDateTimesData
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

object CarSearchDateTimes {

    private val DEFAULT_TIME: LocalTime = LocalTime.NOON
    private const val DEFAULT_RENTAL_LENGTH_DAYS = 3L
    private const val DEFAULT_RENTAL_LENGTH_YEARS = 1L

    @JvmStatic
    private fun getDatePivotReferenceDateTime(params: CarSearchLocationParams?): ZonedDateTime {
        var datePivot: ZonedDateTime? = null

        // No location set yet, base the date pivot on the device system time
        if (params?.timeZoneId == null) {
            datePivot = ZonedDateTime.now()
        }

        // By default, base the date pivot on the location's time zone
        if (datePivot == null) {
            // params is non-null here, because its timeZoneId was non-null.
            datePivot = ZonedDateTime.now().withZoneSameInstant(ZoneId.of(params?.timeZoneId))
        }

        return datePivot
    }

    @JvmOverloads
    @JvmStatic
    fun getEarliestDateAllowed(params: CarSearchLocationParams? = null): LocalDateTime {
        return getDatePivotReferenceDateTime(params).toLocalDateTime()
    }

    @JvmStatic
    fun getLatestDateAllowed(earliestDateTime: LocalDateTime): LocalDateTime {
        // The range always ends exactly one year after the earliest date-time, keeping its time of
        // day.
        return earliestDateTime.plusYears(DEFAULT_RENTAL_LENGTH_YEARS)
    }

    @JvmStatic
    fun isLocationChanged(original: CarSearchLocationParams?, current: CarSearchLocationParams?): Boolean {
        // Only airport code, city id and address are compared; other fields are ignored. Two nulls
        // count as unchanged.
        return original?.airportCode != current?.airportCode ||
                original?.cityId != current?.cityId ||
                original?.address != current?.address
    }

    /**
     * Computes the pick up and drop off date/times from the following options:
     *
     *  * If pick up and drop off date/times have already been selected, we should use them.
     *  * If only the pick up time is available, the pick up time should remain and the drop off date
     * time should be pivoted relative to the target pick up date time.
     *  * If neither pick up nor drop off date/time are available, they must be derived from the preferred location.
     *
     *
     *
     * Some additional constraints based on the [min-max-date range][getEarliestDateAllowed] must also be met:
     *
     *  * If the pick up is before the earliest date allowed, or the drop off is before the pick up, then the default pick up date/time is used instead.
     *  * If the final drop off date is after the latest date allowed, then shift both date/times so that the final drop off date is the same as the latest date allowed.
     *
     *
     * @param defaultParams Optional: The current location of the search, or `null` if a location has not yet been set.
     * @param selectedPickUpDateTime Optional: If the user has already selected a pick up date/time, pass it in here.
     * @param selectedDropOffDateTime Optional: If the user has already selected a drop off date/time, pass it in here.
     * @return car datetime data containing information about pick up and return date time
     */
    @JvmStatic
    fun getCarSearchRequestDateTimes(
            defaultParams: CarSearchLocationParams? = null,
            selectedPickUpDateTime: LocalDateTime? = null,
            selectedDropOffDateTime: LocalDateTime? = null): CarDateTimesData {
        val today = getEarliestDateAllowed(defaultParams)
        val latestDateAllowed = getLatestDateAllowed(today)

        // The default pick up is always noon on the next calendar day in the pivot zone. For
        // example, a current time of 23:30 gives 12:00 the following day.
        val defaultPickUpDateTime = today.plusDays(1).toLocalDate().atTime(DEFAULT_TIME)

        val pickUpDateTime = selectedPickUpDateTime ?: defaultPickUpDateTime
        val dropOffDateTime = selectedDropOffDateTime ?: pickUpDateTime.plusDays(DEFAULT_RENTAL_LENGTH_DAYS)
        // These may not necessarily respect the min / max date range
        // If the rental period exceeds the validation criteria (one year), we have to clamp
        var rentalLengthDays = ChronoUnit.DAYS.between(pickUpDateTime, dropOffDateTime).toInt()
        // DAYS.between counts whole 24-hour periods and truncates the rest. For example, 12:00 to
        // 10:00 three dates later gives 2. The cap is 365 or 366, depending on leap years.
        rentalLengthDays = Math.min(rentalLengthDays, ChronoUnit.DAYS.between(today, latestDateAllowed).toInt())

        var newPickUpDateTime = pickUpDateTime
        var newDropOffDateTime = dropOffDateTime

        // today includes the current time, so a pick up earlier today also falls back to the
        // default.
        if (dropOffDateTime.isBefore(pickUpDateTime) || pickUpDateTime.isBefore(today)) {
            // Invalid scenario, use the default pick up date/time with the clamped rental length,
            // or the default rental length if the drop off was before the pick up
            newPickUpDateTime = defaultPickUpDateTime
            newDropOffDateTime = defaultPickUpDateTime.plusDays(
                    if (dropOffDateTime.isBefore(pickUpDateTime)) DEFAULT_RENTAL_LENGTH_DAYS else rentalLengthDays.toLong())
        } else if (dropOffDateTime.isAfter(latestDateAllowed)) {
            // Drop off exceeds max date, shift both dates to the max range
            newPickUpDateTime = latestDateAllowed.minusDays(rentalLengthDays.toLong())
            newDropOffDateTime = latestDateAllowed
        }
        return CarDateTimesData(newPickUpDateTime, newDropOffDateTime)
    }
}
