package com.pelratra.android.dateselector.calendar.tracking

import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.tracking.pagetypes.VsPageType

/**
 * Handles tracking for date-picker events.
 */
internal interface CalendarTracker {

    /**
     * Tracks a calendar event with the given data.
     *
     * @param payload A payload containing calendar data
     * @param calendarEvent A [VsPageType] containing vertical and page types the data payload should be associated with
     */
    fun trackCalendarEvent(payload: DateSelectorVestigoPayload, calendarEvent: VsPageType)
}
