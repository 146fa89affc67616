package com.pelratra.android.dateselector.calendar.tracking.payload

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import org.json.JSONObject

/**
 * The [VestigoPayload] implementation for the calendar data
 *
 * @param precision [CalendarDataVestigoPayload] Nullable, holds the date precision data
 * @param date [CalendarDataVestigoPayload] Nullable, holds the date data
 * @param time [CalendarDataVestigoPayload] Nullable, holds the time data
 * @param range [CalendarDataVestigoPayload] Nullable, holds the range data
 * @param isRangeAnyTime [Boolean] Nullable, if true, the range is written as 'Any' instead of the range data
 */
internal data class CalendarVestigoDataPayload(
    private val precision: CalendarDataVestigoPayload? = null,
    private val date: CalendarDataVestigoPayload? = null,
    private val time: CalendarDataVestigoPayload? = null,
    private val range: CalendarDataVestigoPayload? = null,
    private val isRangeAnyTime: Boolean? = null
) : VestigoPayload {

    /**
     * putOpt skips null values, so missing sections are omitted; with everything null this still
     * returns an empty object, not null.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        putOpt(PRECISION, precision?.toJson())
        putOpt(DATE, date?.toJson())
        putOpt(TIME, time?.toJson())
        // When isRangeAnyTime is true, "Any" replaces the range even if range is set; null or
        // false writes the range, if present.
        putOpt(
            RANGE, if (isRangeAnyTime == true) {
                ANY
            } else {
                range?.toJson()
            }
        )
    }

    companion object {
        private const val PRECISION = "precision"
        private const val ANY = "Any"
        private const val DATE = "date"
        private const val TIME = "time"
        private const val RANGE = "range"
    }
}
