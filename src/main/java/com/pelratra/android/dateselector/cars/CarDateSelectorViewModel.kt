/*
 * Drives the car date picker. It keeps the chosen start and end times next to the base date range
 * and builds one calendar page whose time selector writes back into those times. It then turns the
 * final choice into a result Intent and a tracking event. The original times never change after
 * construction, so tracking can report both the prefilled and the selected values. Page creation
 * and updateExistingFragmentViewModels both go through updateCalendarViewModel, which pushes the
 * current dates and times into the page and rewires the listeners.
 */
package com.pelratra.android.dateselector.cars

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.BaseDateSelectorFragment2
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.dateselector.calendar.CalendarFragment
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.TimeSelectorViewModel
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.pagetypes.VsPageType

internal class CarDateSelectorViewModel : DateSelectorViewModel {
    /**
     * This is updated by the time selector listeners set in updateCalendarViewModel, and read when
     * building the done Intent and the tracking payload.
     */
    var startTimeSeconds: Long
    var endTimeSeconds: Long
    /**
     * This holds the incoming time and is reported by trackCalendarApplied as the prefilled time.
     */
    private val originalStartTimeSeconds: Long
    private val originalEndTimeSeconds: Long
    val searchFormType: String?
    val calendarEvent: VsPageType

    /**
     * When built from parameters, each original time equals the current one, so nothing differs
     * until the user picks a new time.
     */
    constructor(
        parameters: CarDateSelectorParameters,
        calendarEvent: VsPageType
    ) : super(parameters.startDate, parameters.endDate) {
        startTimeSeconds = parameters.startTimeSeconds
        endTimeSeconds = parameters.endTimeSeconds
        originalStartTimeSeconds = parameters.startTimeSeconds
        originalEndTimeSeconds = parameters.endTimeSeconds
        searchFormType = parameters.searchFormType
        this.calendarEvent = calendarEvent
    }

    /**
     * Restores a complete state in which current and original dates and times may already differ.
     */
    constructor(
        selectedPage: Int,
        startDate: Long,
        endDate: Long,
        originalStartDate: Long,
        originalEndDate: Long,
        singleDateSelection: Boolean,
        startTimeSeconds: Long,
        endTimeSeconds: Long,
        originalStartTimeSeconds: Long,
        originalEndTimeSeconds: Long,
        searchFormType: String?,
        calendarEvent: VsPageType
    ) : super(
        selectedPage,
        startDate,
        endDate,
        originalStartDate,
        originalEndDate,
        singleDateSelection
    ) {
        this.startTimeSeconds = startTimeSeconds
        this.endTimeSeconds = endTimeSeconds
        this.originalStartTimeSeconds = originalStartTimeSeconds
        this.originalEndTimeSeconds = originalEndTimeSeconds
        this.searchFormType = searchFormType
        this.calendarEvent = calendarEvent
    }

    /**
     * The tracking page type defaults to CAR_SEARCH_FRONT_DOOR.
     */
    constructor(parameters: CarDateSelectorParameters) : this(parameters, VsPageType.CAR_SEARCH_FRONT_DOOR)

    private fun createCalendarViewModel(position: Int): BaseCalendarViewModel {
        val parameters = CalendarViewModelParameters(
            position,
            R.drawable.selector_icon_calendar,
            true,
            null
        )
        // This must stay a TimeSelectorViewModel, because updateCalendarViewModel casts
        // calendarOptionsSelector to that type and would throw ClassCastException otherwise.
        val calendarViewModel = CarCalendarViewModel(parameters, TimeSelectorViewModel())
        updateCalendarViewModel(calendarViewModel)
        return calendarViewModel
    }

    private fun updateCalendarViewModel(calendarViewModel: BaseCalendarViewModel) {
        calendarViewModel.setStartDate(startDate)
        calendarViewModel.setEndDate(endDate)
        // The scope is capped at 365 days, but disableDaysOutsideMaximumScope is false just below,
        // so days beyond that scope are not disabled.
        calendarViewModel.maximumDaysScope = MAXIMUM_DAYS_SCOPE_ONE_YEAR
        calendarViewModel.allowSameTravelDates = true
        calendarViewModel.disableDaysOutsideMaximumScope = false
        calendarViewModel.singleDateSelection = singleDateSelection
        calendarViewModel.let {
            (it.calendarOptionsSelector as TimeSelectorViewModel).apply {
                setStartTime(startTimeSeconds)
                setEndTime(endTimeSeconds)
                // The listeners are replaced on every update, so only the latest assignment writes
                // into this instance's time fields.
                startTimeListener = { timeInSeconds: Long -> startTimeSeconds = timeInSeconds }
                endTimeListener = { timeSeconds: Long -> endTimeSeconds = timeSeconds }
            }
        }
    }

    /**
     * The map holds just one page, under key 0, and CarFragmentAdapter reads it back by that key.
     */
    override fun createFragmentViewModels(): LinkedHashMap<Int, BaseDateSelectorFragment2> =
        linkedMapOf<Int, BaseDateSelectorFragment2>().apply {
            put(0, createCalendarViewModel(0))
        }

    override fun createFragmentAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter = CarFragmentAdapter(fragmentManager)

    /**
     * The stored seconds of the day become local times here. For example, 37800 gives 10:30.
     */
    override fun createDoneIntent(): Intent {
        return DatePickerResultIntents.createDateRangeTimesResult(
            createSelectedDateRange(),
            DateSelectorDateUtils.localTimeFromSecondOfDay(startTimeSeconds),
            DateSelectorDateUtils.localTimeFromSecondOfDay(endTimeSeconds)
        )
    }

    private inner class CarFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * There is a single calendar page, matching the one entry created in
         * createFragmentViewModels.
         */
        override fun getCount(): Int = 1

        override fun getItem(position: Int): Fragment =
            CalendarFragment.newInstance(fragmentViewModels[0] as BaseCalendarViewModel)
    }

    override fun trackCalendarApplied() {
        // Only CAR_SEARCH_INLINE counts as the single-option component. Any other page type,
        // including the default front door, gives false.
        val singleOption = calendarEvent === VsPageType.CAR_SEARCH_INLINE
        calendarVestigoTracker.trackCalendarEvent(
            DateSelectorVestigoPayload.Builder()
                .setExactPrefilledDate(originalStartDate, originalEndDate)
                .setExactPrefilledTime(originalStartTimeSeconds, originalEndTimeSeconds)
                .setExactSelectedDate(startDate, endDate)
                .setExactSelectedTime(startTimeSeconds, endTimeSeconds)
                .setComponentId(componentIdUtil.getComponentId(ComponentCategory.CARS, singleOption))
                .setSearchFormType(searchFormType)
                .build(),
            calendarEvent
        )
    }

    override fun updateExistingFragmentViewModels() {
        // Reapplies the current dates, times and listeners to the existing page instead of
        // creating a new one.
        updateCalendarViewModel(getFragmentViewModel(0) as BaseCalendarViewModel)
    }

    companion object {
        private const val MAXIMUM_DAYS_SCOPE_ONE_YEAR = 365
    }
}
