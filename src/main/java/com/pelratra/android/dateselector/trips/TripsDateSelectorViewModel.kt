/*
 * Runs the trips date selector as a one-page pager whose only page is a calendar for choosing a
 * single start date. createFragmentViewModels builds a TripsCalendarViewModel from the parameters'
 * bounds and description and stores it under page index 0. updateExistingFragmentViewModels pushes
 * the current startDate back into that same model, and the pager adapter hands it to
 * CalendarFragment. trackCalendarApplied reports the prefilled and chosen dates under the
 * configured page type.
 */
package com.pelratra.android.dateselector.trips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelratra.android.dateselector.BaseDateSelectorFragment2
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.dateselector.calendar.CalendarFragment
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.pagetypes.VsPageType

class TripsDateSelectorViewModel : DateSelectorViewModel {

    /**
     * Nullable because the full-state constructor accepts null, but createCalendarViewModel
     * dereferences it with !!. It must therefore be set before fragment view models are created.
     */
    var parameters: TripsDateSelectorParameters?
    val calendarEvent: VsPageType

    /**
     * Builds a fresh selector that starts from parameters.selectedDate.
     */
    constructor(parameters: TripsDateSelectorParameters, calendarEvent: VsPageType) : super(parameters.selectedDate, 0) {
        this.parameters = parameters
        this.calendarEvent = calendarEvent
    }

    /**
     * Full-state form: takes the page, the current and original dates and the selection mode as
     * the base stores them.
     */
    constructor(
        selectedPage: Int,
        startDate: Long,
        endDate: Long,
        originalStartDate: Long,
        originalEndDate: Long,
        singleDateSelection: Boolean,
        parameters: TripsDateSelectorParameters?,
        calendarEvent: VsPageType
    ) : super(selectedPage, startDate, endDate, originalStartDate, originalEndDate, singleDateSelection) {
        this.parameters = parameters
        this.calendarEvent = calendarEvent
    }

    /**
     * The original dates are reported as the prefilled range and the current dates as the
     * selection.
     */
    override fun trackCalendarApplied() {
        val payload = DateSelectorVestigoPayload.Builder()
            .setExactPrefilledDate(originalStartDate, originalEndDate)
            .setExactSelectedDate(startDate, endDate)
            .build()
        calendarVestigoTracker.trackCalendarEvent(payload, calendarEvent)
    }

    override fun createFragmentViewModels(): LinkedHashMap<Int, BaseDateSelectorFragment2> {
        // Holds exactly one entry, which matches the adapter's page count of 1.
        val fragmentViewModels = LinkedHashMap<Int, BaseDateSelectorFragment2>()
        fragmentViewModels[CALENDAR_PAGE_INDEX] = createCalendarViewModel()
        return fragmentViewModels
    }

    override fun updateExistingFragmentViewModels() {
        // The cast holds because createFragmentViewModels only puts a BaseCalendarViewModel at this
        // index.
        updateCalendarViewModel(getFragmentViewModel(CALENDAR_PAGE_INDEX) as BaseCalendarViewModel)
    }

    override fun createFragmentAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter = CalendarPagerAdapter(fragmentManager)

    /**
     * Only the min and max bounds and the description come from parameters. The other calendar
     * settings are fixed here.
     */
    private fun createCalendarViewModel(): BaseCalendarViewModel {
        val minSelectedDate = parameters!!.minSelectedDate
        val maxSelectedDate = parameters!!.maxSelectedDate
        val calendarViewModelParameters = CalendarViewModelParameters(
            0,
            R.drawable.selector_icon_calendar,
            false,
            null,
            minSelectedDate,
            maxSelectedDate
        )
        val contentDescription = parameters!!.calendarDayDescription
        val calendarViewModel = TripsCalendarViewModel(calendarViewModelParameters, contentDescription)
        updateCalendarViewModel(calendarViewModel)
        return calendarViewModel
    }

    /**
     * Called both when the calendar is created and when it is updated. It forces single-date mode
     * on the calendar even if this selector was built with singleDateSelection false.
     */
    private fun updateCalendarViewModel(calendarViewModel: BaseCalendarViewModel) {
        calendarViewModel.setStartDate(startDate)
        calendarViewModel.singleDateSelection = true
    }

    private inner class CalendarPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * One page, matching the single entry from createFragmentViewModels.
         */
        override fun getCount() = 1

        /**
         * Reuses the model already stored at index 0 rather than building a new one, so the
         * fragment and this selector share that model.
         */
        override fun getItem(position: Int): Fragment = CalendarFragment.newInstance(fragmentViewModels[CALENDAR_PAGE_INDEX] as BaseCalendarViewModel)

    }

    companion object {
        private const val CALENDAR_PAGE_INDEX = 0
    }

}
