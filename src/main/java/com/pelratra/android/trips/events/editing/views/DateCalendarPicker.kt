package com.pelratra.android.trips.events.editing.views

import android.content.Context
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.trips.TripsDateSelectorParameters
import com.pelratra.android.dateselector.trips.TripsDateSelectorViewModel
import com.pelratra.android.tracking.pagetypes.VsPageType
import com.pelratra.android.trips.util.TripsUtils
import java.time.LocalDate
import java.time.ZoneOffset

class DateCalendarPicker {

    companion object {

        /**
         * Helper function that makes it easier to launch a date calendar picker from inside of Java code.
         *
         * @param context           A valid context
         * @param selectedValue     Default selected value
         * @param requestCode       requestCode to pass to startActivityForResult
         * @param minDate           Optional minimum date to use on the calendar will use TripsUtils.getMaxTripEventStartDate if not set
         * @param maxDate           Optional max date ot use on the calendar. will use TripsUtils.getMaxTripEventEndDate if not set
         * @param calendarContentDescription string comp for the accessibility-friendly description of the calendar
         * @param vsPageType a page type for vs tracking
         */
        @JvmStatic
        @JvmOverloads
        fun dateCalendarPicker(
            context: Context,
            selectedValue: LocalDate,
            requestCode: Int,
            minDate: LocalDate = TripsUtils.getMaxTripEventStartDate(),
            maxDate: LocalDate = TripsUtils.getMaxTripEventEndDate(),
            calendarContentDescription: CalendarContentDescription,
            vsPageType: VsPageType
        ) {
            // Only the selection becomes epoch milliseconds, at midnight UTC. A date d days after
            // the epoch maps to d × 86,400,000. minDate and maxDate stay LocalDate.
            val initialSelected = selectedValue.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            val dateSelectorParameters = TripsDateSelectorParameters(
                selectedDate = initialSelected,
                minSelectedDate = minDate,
                maxSelectedDate = maxDate,
                calendarDayDescription = calendarContentDescription
            )
            val intent = DateSelectorActivity.getActivityIntent(
                context,
                TripsDateSelectorViewModel(dateSelectorParameters, vsPageType)
            )
            (context as NavigationDrawerActivity).startActivityForResult(intent, requestCode)
        }
    }
}
