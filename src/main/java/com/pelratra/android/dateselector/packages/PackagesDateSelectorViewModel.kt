/*
 * Drives the packages date picker. It builds a single calendar page and uses the incoming flex
 * strategy to choose between a duration chooser (German style) and a plus/minus three days toggle
 * (any other style). It turns the final selection into a result intent that carries a
 * PackageFlexDateStrategy. createFragmentViewModels calls createCalendarViewModel, which seeds the
 * strategy, dates and flags and then hands them to updateCalendarViewModel;
 * updateExistingFragmentViewModels reuses that last step on an existing page. Callbacks installed
 * on the calendar rewrite strategy, selectedDuration and flexChecked, which createDoneIntent and
 * trackCalendarApplied then read.
 */
package com.pelratra.android.dateselector.packages

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.dateselector.BaseDateSelectorFragment2
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarFragment
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel
import com.pelratra.android.search.packages.model.DateRange
import com.pelratra.android.dateselector.calendar.model.GermanFlexDateOptions
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import com.pelratra.android.dateselector.widgets.FlexDateViewModel
import com.pelratra.android.search.packages.model.ExactDatesStrategy
import com.pelratra.android.search.packages.model.FlexUnit
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy
import com.pelratra.android.search.packages.model.GermanFlexDaysStrategy
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.pagetypes.VsPageType
import java.time.ZoneId
import java.util.LinkedHashMap

open class PackagesDateSelectorViewModel : DateSelectorViewModel {

    companion object {
        /**
         * Compared with parameters.flexDateStyle; any other value takes the French branch.
         */
        private const val STYLE_PACKAGES_GERMAN = "german"
        /**
         * Key of the one calendar page in the fragment view model map; the adapter reads key 0
         * directly, so the two must match.
         */
        private const val CALENDAR_PAGE_INDEX = 0
        private const val NUMBER_OF_DAYS_IN_WEEK = 7
        private const val FLEX_DAYS = 3
    }

    var parameters: PackagesDateSelectorParameters

    /**
     * Strategy read by the result and by tracking, both with !!, so createCalendarViewModel or the
     * restoring constructor has to set it first.
     */
    var strategy: PackageFlexDateStrategy? = null
    var hasDurationOption = false
    /**
     * Last duration picked in the German chooser; it is passed into each new FlexDateViewModel so
     * the choice survives a rebuild.
     */
    var selectedDuration: GermanFlexDateOptions? = null
    /**
     * Whether the flexible option is on; createDoneIntent uses it to pick between the flex
     * strategy and ExactDatesStrategy.
     */
    var flexChecked = false

    /**
     * Pager with exactly one page: position is ignored, and the page always shows the calendar
     * view model stored under key 0.
     */
    private inner class PackagesFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return CalendarFragment.newInstance(fragmentViewModels[0] as BaseCalendarViewModel)
        }

        override fun getCount(): Int {
            return 1
        }
    }

    /**
     * Fresh start: the selectable window runs from the strategy's earliest start to its latest
     * end, so packagesFlexDateStrategy must be non-null or the !! throws.
     */
    constructor(parameters: PackagesDateSelectorParameters) : super(
        parameters.packagesFlexDateStrategy!!.earliestStartDate.epochMillisFromLocalDate(),
        parameters.packagesFlexDateStrategy!!.latestEndDate.epochMillisFromLocalDate()
    ) {
        this.parameters = parameters
    }

    /**
     * Restores a saved selector with all its state, including strategy, so
     * updateExistingFragmentViewModels can run without createCalendarViewModel.
     */
    constructor(
        selectedPage: Int,
        startDate: Long,
        endDate: Long,
        originalStartDate: Long,
        originalEndDate: Long,
        singleDateSelection: Boolean,
        parameters: PackagesDateSelectorParameters,
        hasDuration: Boolean,
        strategy: PackageFlexDateStrategy?,
        selectedDuration: GermanFlexDateOptions?,
        flexChecked: Boolean
    ) : super(selectedPage, startDate, endDate, originalStartDate, originalEndDate, singleDateSelection) {
        this.parameters = parameters
        this.strategy = strategy
        hasDurationOption = hasDuration
        this.selectedDuration = selectedDuration
        this.flexChecked = flexChecked
    }

    private fun createCalendarViewModel(): BaseCalendarViewModel {
        val calendarParameters = CalendarViewModelParameters(
            0,
            R.drawable.selector_icon_calendar,
            false,
            null
        )
        val parametersStrategy = parameters.packagesFlexDateStrategy!!
        strategy = parametersStrategy
        val referenceRange = DateRange.create(
            parametersStrategy.referenceStartDate,
            parametersStrategy.referenceEndDate
        )
        // Dates are kept as millis of local midnight in the device zone; updateCalendarViewModel
        // passes them to the calendar as they are.
        startDate = referenceRange.start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        endDate = referenceRange.end.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // German style always offers a duration chooser; flex starts checked only when the
        // incoming strategy is already German flex.
        if (parameters.flexDateStyle == STYLE_PACKAGES_GERMAN) {
            hasDurationOption = true
            flexChecked = if (parametersStrategy is GermanFlexDaysStrategy) {
                true
            } else {
                // No duration chosen yet: nights for ranges shorter than a week, otherwise one week
                strategy = if (referenceRange.daysBetween() < NUMBER_OF_DAYS_IN_WEEK) {
                    // A reference range whose daysBetween is 5 yields 5 nights; one of 10 is
                    // capped at 7 nights.
                    GermanFlexDaysStrategy(
                        referenceRange.daysBetween(),
                        FlexUnit.NIGHTS,
                        referenceRange
                    )
                } else {
                    GermanFlexDaysStrategy(NUMBER_OF_DAYS_IN_WEEK, FlexUnit.NIGHTS, referenceRange)
                }
                false
            }
        } else {
        // Initialize calendarViewModel state for French flex date
            hasDurationOption = false
            // Any non-exact incoming strategy starts with the plus/minus toggle on.
            flexChecked = !parametersStrategy.isExact
        }
        val adapter = PackageDateOptionsViewModel(dateRange = referenceRange)
        val calendarViewModel = FlightsCalendarViewModel(calendarParameters, adapter)
        // Must run after strategy is assigned above, because updateCalendarViewModel reads
        // strategy with !!.
        updateCalendarViewModel(calendarViewModel)
        return calendarViewModel
    }

    /**
     * Toggle callback: records the new state so createDoneIntent sees it, then redraws the
     * calendar for it.
     */
    private fun getFlexOptionListener(calendarViewModel: BaseCalendarViewModel): (Boolean) -> Unit {
        return { checked: Boolean ->
            flexChecked = checked
            updateCalendarFlexOptions(calendarViewModel, checked)
        }
    }

    private fun updateCalendarFlexOptions(calendarViewModel: BaseCalendarViewModel, checked: Boolean) {
        // German flex only changes how the middle of the range is drawn, so the adapter is told to
        // rebind its cells.
        if (parameters.flexDateStyle == STYLE_PACKAGES_GERMAN) {
            calendarViewModel.showMiddleRangeAsFlex = checked
            calendarViewModel.adapter.notifyDataSetChanged()
        } else {
            // French style rebuilds the strategy around the current selection even when unchecked;
            // createDoneIntent ignores strategy when flexChecked is false.
            strategy = FrenchFlexDaysStrategy(FLEX_DAYS, createSelectedDateRange())
            val flexibleDateOption = if (checked) DatePickerFlexibleDateOption.PLUS_MINUS_THREE_DAYS else DatePickerFlexibleDateOption.EXACT
            calendarViewModel.flexStartOption = flexibleDateOption
            calendarViewModel.flexEndOption = flexibleDateOption
        }
    }

    /**
     * Pushes this view model's state into a calendar page and installs callbacks that write back
     * into strategy, selectedDuration and flexChecked; it serves both new and existing pages.
     */
    private fun updateCalendarViewModel(calendarViewModel: BaseCalendarViewModel) {
        // Update the fragment's current date selection
        calendarViewModel.setStartDate(startDate)
        calendarViewModel.setEndDate(endDate)

        val calendarOptionsSelector = calendarViewModel.calendarOptionsSelector
        // The cast assumes the selector is the PackageDateOptionsViewModel that
        // createCalendarViewModel supplies; any other selector throws ClassCastException.
        val flexDays = calendarOptionsSelector as PackageDateOptionsViewModel
        // Initialize strategy's reference range
        val strategyReferenceRange = DateRange.create(strategy!!.referenceStartDate, strategy!!.referenceEndDate)

        // The reference range is captured here, so a duration picked later keeps this range and
        // only swaps amount and unit.
        flexDays.packageOptionViewViewModel = FlexDateViewModel(strategyReferenceRange, selectedDuration, getFlexOptionListener(calendarViewModel)) { options ->
            selectedDuration = options
            strategy = GermanFlexDaysStrategy(options.amount, options.unit, strategyReferenceRange)
        }
        flexDays.packageOptionViewViewModel.hasDateRangeOption = hasDurationOption
        flexDays.packageOptionViewViewModel.flexChecked = flexChecked

        // Applies the current flex state once at setup, the same way the toggle callback does
        // later.
        updateCalendarFlexOptions(calendarViewModel, flexChecked)
    }

    override fun createDoneIntent(): Intent {
        val selectedDateRange = createSelectedDateRange()
        // Flex keeps the chosen strategy but moves it onto the final dates; otherwise the result
        // holds exact dates whatever the strategy is.
        val newStrategy: PackageFlexDateStrategy = if (flexChecked) strategy!!.updateDateRange(selectedDateRange) else ExactDatesStrategy(selectedDateRange)
        return DatePickerResultIntents.createFlexibleDateRangeResult(selectedDateRange, newStrategy)
    }

    override fun createFragmentAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter {
        return PackagesFragmentAdapter(fragmentManager)
    }

    override fun createFragmentViewModels(): LinkedHashMap<Int, BaseDateSelectorFragment2> {
        val map = LinkedHashMap<Int, BaseDateSelectorFragment2>()
        val calendarViewModel = createCalendarViewModel()
        map[CALENDAR_PAGE_INDEX] = calendarViewModel
        return map
    }

    override fun trackCalendarApplied() {
        // The prefilled dates carry the incoming strategy's precision and the applied dates carry
        // the current strategy's, with the same key given for start and end.
        val payload = DateSelectorVestigoPayload.Builder()
            .setExactPrefilledDate(originalStartDate, originalEndDate)
            .setExactPrefilledPrecision(parameters.packagesFlexDateStrategy!!.apiKey, parameters.packagesFlexDateStrategy!!.apiKey)
            .setExactSelectedDate(startDate, endDate)
            .setExactSelectedPrecision(strategy!!.apiKey, strategy!!.apiKey)
            .setComponentId(componentIdUtil.getComponentId(ComponentCategory.PACKAGES, false))
            .build()
        calendarVestigoTracker.trackCalendarEvent(payload, VsPageType.PACKAGE_SEARCH_FRONT_DOOR)
    }

    override fun updateExistingFragmentViewModels() {
        // The cast relies on page 0 holding the calendar view model that createFragmentViewModels
        // puts there.
        val viewModel = getFragmentViewModel(CALENDAR_PAGE_INDEX) as BaseCalendarViewModel
        updateCalendarViewModel(viewModel)
    }
}
