/*
 * Holds the hotel date rules: the earliest and latest selectable dates, the default checkout date,
 * and whether an edited location counts as a change. The earliest date is judged by the clock in
 * the destination's time zone when the params carry one, otherwise by the device zone.
 */
package com.pelratra.android.streamingsearch.params

import com.pelratra.android.core.util.ObjectUtils
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelsDatesData
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

object HotelDatePolicy {

    private const val defaultHotelStayLengthYears = 1
    private const val yesterdayCheckinAllowedUntilHour = 3

    /**
     * Uses the device default zone when params or its timeZoneId is null. Otherwise it converts
     * the same instant to that zone, and ZoneId.of throws for an id it cannot parse.
     */
    @JvmStatic
    private fun getDatePivotReferenceDateTime(params: HotelSearchLocationParams?) =
        ZonedDateTime.now().takeIf { params?.timeZoneId == null }
            ?: ZonedDateTime.now().withZoneSameInstant(ZoneId.of(params?.timeZoneId))

    /**
     * plusYears clamps to a valid day, so 29 Feb 2024 gives 28 Feb 2025.
     */
    @JvmStatic
    fun getLatestDateAllowed(date: LocalDate) = date.plusYears(defaultHotelStayLengthYears.toLong())

    @JvmStatic
    fun getDefaultCheckoutDate(date: LocalDate) = date.plusDays(HotelsDatesData.DEFAULT_STAY_LENGTH_DAYS.toLong())

    @JvmStatic
    @JvmOverloads
    fun getEarliestDateAllowed(params: HotelSearchLocationParams? = null): LocalDate {
        val datePivotReferenceTime = getDatePivotReferenceDateTime(params)

        // Before 03:00 local time, yesterday is still allowed. At 02:30 on 10 May the result is 9
        // May; at 03:00 it is 10 May.
        return datePivotReferenceTime.toLocalDate().minusDays(1).takeIf { datePivotReferenceTime.hour < yesterdayCheckinAllowedUntilHour }
            ?: datePivotReferenceTime.toLocalDate()
    }

    /**
     * Two nulls count as unchanged, and exactly one null counts as changed. Otherwise a difference
     * in any of the ten compared fields is a change.
     */
    @JvmStatic
    fun isLocationChanged(originalLocation: HotelSearchLocationParams?, newLocation: HotelSearchLocationParams?): Boolean {
        return if (originalLocation == null && newLocation == null) {
            false
        } else if (originalLocation == null || newLocation == null) {
            true
        } else !ObjectUtils.eq(originalLocation.cityId, newLocation.cityId) ||
                    !ObjectUtils.eq(originalLocation.airportCode, newLocation.airportCode) ||
                    !ObjectUtils.eq(originalLocation.hotelId, newLocation.hotelId) ||
                    !ObjectUtils.eq(originalLocation.landmarkId, newLocation.landmarkId) ||
                    !ObjectUtils.eq(originalLocation.regionId, newLocation.regionId) ||
                    !ObjectUtils.eq(originalLocation.freeRegionId, newLocation.freeRegionId) ||
                    !ObjectUtils.eq(originalLocation.neighborhoodId, newLocation.neighborhoodId) ||
                    !ObjectUtils.eq(originalLocation.baseAddress, newLocation.baseAddress) ||
                    !ObjectUtils.eq(originalLocation.countryId, newLocation.countryId) ||
                    !ObjectUtils.eq(originalLocation.targetLocation, newLocation.targetLocation)
    }

}
