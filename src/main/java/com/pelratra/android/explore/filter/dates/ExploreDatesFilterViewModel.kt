/*
 * Keeps the explore screen's dates filter as a draft (first and last date, departure and return
 * flex, mode) that the user edits through a month slider or an exact-date picker. The draft stays
 * apart from the shared ExploreState until Done copies it over. The LiveData fields give the bound
 * view its slider positions, month labels, visibility and exact-dates chip look, and most updates
 * go out through postValue. updateFilterState attaches the ExploreState, and until then the steps
 * that read or write that state are skipped. hideFilterLayout throws the draft away by copying the
 * state back, while onDoneButtonClicked commits the draft only when it differs and then tracks the
 * change.
 */
package com.pelratra.android.explore.filter.dates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import com.pelratra.android.dateselector.calendar.tracking.CalendarTracker
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel
import com.pelratra.android.explore.ExploreDateFormatter
import com.pelratra.android.explore.ExploreState
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.explore.net.ExploreDateMode
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.pagetypes.VsPageType
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import org.koin.core.component.KoinComponent

/**
 * appContext supplies strings, drawables and the month pattern, and KoinComponent lets the class
 * fetch CalendarTracker on first use.
 */
class ExploreDatesFilterViewModel(private val appContext: Context) : KoinComponent {

    companion object {
        /**
         * The slider holds month offsets from the current month, so 0 is this month and 11 is the
         * twelfth month counting this one; started in March, 11 lands on February of the next
         * year.
         */
        const val DEFAULT_DATES_SLIDER_MIN_VALUE = 0
        const val DEFAULT_DATES_SLIDER_MAX_VALUE = 11
        const val MAX_TRIP_DURATION_MONTHS = 11L
        /**
         * Caps the dates the picker can select at one year from today.
         */
        const val MAX_TRIP_DURATION_YEARS = 1L
        /**
         * The default return date is two days after departure, and updateFilterState checks for it
         * to tell that the draft is still untouched.
         */
        const val DEFAULT_TRIP_LENGTH_DAYS = 2L
    }

    /**
     * Stays null until updateFilterState runs.
     */
    var exploreState: ExploreState? = null
    private val monthFormatter = DateTimeFormatter.ofPattern(appContext.getString(R.string.SHORT_MONTH))

    /**
     * These draft values are what the panel shows, and they reach exploreState only in
     * onDoneButtonClicked.
     */
    private var uiSelectedFirstDate: LocalDate = LocalDate.now()
    private var uiSelectedLastDate: LocalDate = LocalDate.now().plusDays(DEFAULT_TRIP_LENGTH_DAYS)
    private var uiDatesMode: ExploreDateMode = ExploreDateMode.MONTHS
    private var uiDepartureFlex: DatePickerFlexibleDateOption = DatePickerFlexibleDateOption.PLUS_MINUS_THREE_DAYS
    private var uiReturnFlex: DatePickerFlexibleDateOption = DatePickerFlexibleDateOption.PLUS_MINUS_THREE_DAYS

    val isDatesFilterChanged = MutableLiveData(false)
    val isDatesFilterSelected = MutableLiveData(false)
    val isDatesFilterApplied = MutableLiveData(false)
    val datesFilterVisibility = MutableLiveData(View.GONE)
    val datesSliderMinValue = MutableLiveData(DEFAULT_DATES_SLIDER_MIN_VALUE)
    val datesSliderMaxValue = MutableLiveData(DEFAULT_DATES_SLIDER_MAX_VALUE)
    /**
     * Slider thumb positions as month offsets, in the same 0..11 range as the slider bounds.
     */
    val selectedStartMonth = MutableLiveData(0)
    val selectedEndMonth = MutableLiveData(DEFAULT_DATES_SLIDER_MAX_VALUE)
    /**
     * Labels start at today and today plus 11 months, which matches the initial full slider range.
     */
    val selectedStartMonthText = MutableLiveData(LocalDate.now().format(monthFormatter))
    val selectedEndMonthText = MutableLiveData(
        LocalDate.now().plusMonths(DEFAULT_DATES_SLIDER_MAX_VALUE.toLong()).format(monthFormatter)
    )
    val anytimeTextVisibility = MutableLiveData(View.VISIBLE)
    val useExactDatesTextViewText = MutableLiveData(appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_USE_EXACT_DATES))
    val unSelectExactDatesViewVisibility = MutableLiveData(View.GONE)
    val onExactDatesLayoutClicked = MutableLiveData(false)
    /**
     * Switches between two drawables so the chip looks highlighted while exact dates are chosen.
     */
    val useExactDatesLayoutBackground = MutableLiveData(getDrawable(R.drawable.explore_exact_dates_view_background))
    /**
     * Lazy with no synchronization, so the tracker is looked up once, on the first tracking call.
     */
    private val calendarVestigoTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CalendarTracker>() }

    /**
     * Moving the slider drops any exact dates first and then sets the draft range from the thumbs.
     * With thumbs at 2 and 5 on January 10, the draft runs from March 10 to June 10 in MONTHS
     * mode.
     */
    val onMonthsFilterChangeListener: HorizontalSlider.OnProgressChangeListener = object : HorizontalSlider.OnProgressChangeListener {
        override fun onProgressChanged(slider: HorizontalSlider) {
            // nothing to do when the selected range is unchanged
            if (!(slider.selectedMinValue == selectedStartMonth.value && slider.selectedMaxValue == selectedEndMonth.value)) {
                anytimeTextVisibility.postValue(View.GONE)
                // This resets the range to the full slider range and the flex to the committed
                // values, and the next lines overwrite that range with the thumb positions.
                onUnSelectExactDatesViewClicked()

                // keep the ui dates in sync with the selected month range
                uiSelectedFirstDate = LocalDate.now().plusMonths(slider.selectedMinValue.toLong())
                uiSelectedLastDate = LocalDate.now().plusMonths(slider.selectedMaxValue.toLong())
                uiDatesMode = ExploreDateMode.MONTHS

                // "Anytime" shows only when both thumbs sit on the slider ends, for example 0 and
                // 11.
                val isAnyTimeFilterChecked = datesSliderMinValue.value == slider.selectedMinValue && datesSliderMaxValue.value == slider.selectedMaxValue
                anytimeTextVisibility.postValue(if (isAnyTimeFilterChecked) View.VISIBLE else View.GONE)
                updateSelectedMonthsLabels()

                ExploreTracker.onMonthRangeFilterSelected()
                selectedStartMonth.postValue(slider.selectedMinValue)
                selectedEndMonth.postValue(slider.selectedMaxValue)
            }
        }
    }

    /**
     * If exploreState is null, every comparison is against null, so the result is true.
     */
    private fun areSelectedParamsDifferent(): Boolean {
        return !(
            exploreState?.selectedFirstDate == uiSelectedFirstDate &&
                exploreState?.selectedLastDate == uiSelectedLastDate &&
                exploreState?.departureFlex == uiDepartureFlex &&
                exploreState?.returnFlex == uiReturnFlex &&
                exploreState?.datesMode == uiDatesMode
            )
    }

    /**
     * Gives back a date equal to the argument, which is fine because java.time dates are
     * immutable.
     */
    private fun copyLocalDate(date: LocalDate): LocalDate = date.plusDays(0)

    /**
     * Throws NullPointerException if the resource cannot be resolved.
     */
    private fun getDrawable(id: Int): Drawable = ContextCompat.getDrawable(appContext, id)!!

    /**
     * Redraws the panel from the draft. In exact mode the chip shows the date text and the slider
     * moves to the committed earliest and latest months; otherwise the slider follows the draft
     * dates and the chip shows its default look.
     */
    private fun resetFilterToDefaultState() {
        if (uiDatesMode == ExploreDateMode.EXACT_DATES) {
            updateUserExactDatesTextViewText()
            useExactDatesLayoutBackground.postValue(getDrawable(R.drawable.background_blue_rounded_rectangle))
            unSelectExactDatesViewVisibility.postValue(View.VISIBLE)
            exploreState?.run {
                selectedStartMonth.postValue(Period.between(LocalDate.now(), earliestFirstMonth).months)
                selectedEndMonth.postValue(Period.between(LocalDate.now(), latestLastMonth).months)
                updateSelectedMonthsLabels()
            }
        } else {
            // Both dates are moved to day 1 so that the day of the month does not cut off a month.
            // From January 20 to March 5 this gives 2 months (January 1 to March 1), while the raw
            // dates would give 1 month and 14 days, that is 1.
            selectedStartMonth.postValue(Period.between(LocalDate.now().withDayOfMonth(1), uiSelectedFirstDate.withDayOfMonth(1)).months)
            selectedEndMonth.postValue(Period.between(LocalDate.now().withDayOfMonth(1), uiSelectedLastDate.withDayOfMonth(1)).months)
            updateSelectedMonthsLabels()
            useExactDatesLayoutBackground.postValue(getDrawable(R.drawable.explore_exact_dates_view_background))
            unSelectExactDatesViewVisibility.postValue(View.GONE)
            useExactDatesTextViewText.postValue(appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_USE_EXACT_DATES))
        }
    }

    /**
     * Tracks only MONTHS and ANYTIME selections. It sends the slider bounds as the prefilled range
     * and the thumb offsets as the selected range, max before min, as strings, with an empty
     * string where a value is missing.
     */
    private fun trackCalendarVestigoEvent() {
        if (uiDatesMode == ExploreDateMode.MONTHS || uiDatesMode == ExploreDateMode.ANYTIME) {
            val vestigoPayload = DateSelectorVestigoPayload.Builder()
                .setRangedPrefilledData(
                    datesSliderMaxValue.value?.toString() ?: "",
                    datesSliderMinValue.value?.toString() ?: "",
                    uiDatesMode == ExploreDateMode.ANYTIME
                )
                .setRangeSelectedData(
                    selectedEndMonth.value?.toString() ?: "",
                    selectedStartMonth.value?.toString() ?: "",
                    uiDatesMode == ExploreDateMode.ANYTIME
                )
                .build()

            calendarVestigoTracker.trackCalendarEvent(vestigoPayload, VsPageType.EXPLORE_RANGE)
        }
    }

    /**
     * Labels come from the draft dates, not from the thumb positions.
     */
    private fun updateSelectedMonthsLabels() {
        selectedStartMonthText.postValue(uiSelectedFirstDate.format(monthFormatter))
        selectedEndMonthText.postValue(uiSelectedLastDate.format(monthFormatter))
    }

    /**
     * Chip text is built from the draft range.
     */
    private fun updateUserExactDatesTextViewText() {
        val exactDatesText =
            ExploreDateFormatter.getFormattedDateStringForHorizontalFilter(
                appContext,
                uiSelectedFirstDate,
                uiSelectedLastDate
            )
        useExactDatesTextViewText.postValue(exactDatesText)
    }

    /**
     * Builds the picker intent, seeded with the draft dates only in exact mode and otherwise with
     * today and today plus two days. Flex options come from the draft and the latest date is one
     * year out. The picked range comes back through handleDatePickerResult.
     */
    fun createDatePickerIntent(activityContext: Context): Intent {
        val firstDate = if (uiDatesMode == ExploreDateMode.EXACT_DATES) uiSelectedFirstDate else LocalDate.now()
        val returnDate =
            if (uiDatesMode == ExploreDateMode.EXACT_DATES) uiSelectedLastDate else LocalDate.now().plusDays(DEFAULT_TRIP_LENGTH_DAYS)
        val departDateMillis = firstDate.epochMillisFromLocalDate()
        val returnDateMillis = returnDate.epochMillisFromLocalDate()
        val departDateFlex = uiDepartureFlex
        val returnDateFlex = uiReturnFlex
        val returnHeadline = activityContext.getString(R.string.CALENDAR_RETURN_LABEL)

        val flightDateSelectorParameters = FlightDateSelectorParameters(
            startDate = departDateMillis,
            endDate = returnDateMillis,
            selectedPage = 0,
            singleDateSelection = false,
            segmentNumber = -1,
            disablePriceGraph = true,
            disableFlexOptions = false,
            inactiveOptionTitle = returnHeadline,
            buzzRequest = null,
            departureFlex = departDateFlex,
            returnFlex = returnDateFlex,
            maxSelectedDate = LocalDate.now().plusYears(MAX_TRIP_DURATION_YEARS),
            searchFormType = null
        )
        val flightDateSelectorViewModel = FlightDateSelectorViewModel(
            flightDateSelectorParameters,
            VsPageType.EXPLORE_EXACT
        )
        return DateSelectorActivity.getActivityIntent(
            activityContext,
            flightDateSelectorViewModel
        )
    }

    /**
     * Handles only RESULT_OK. It turns the draft to exact mode with the picked range and flex, and
     * leaves exploreState unchanged until Done.
     */
    fun handleDatePickerResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            ExploreTracker.onExactDatesSelected()
            // If the result arrives without an intent, this throws NullPointerException.
            val newFirstFlightDate = DatePickerResultIntents.getRangeStart(data!!)
            val newDepartureFlex = DatePickerResultIntents.getDepartFlexOption(data)
            val newLastFlightDate = DatePickerResultIntents.getRangeEnd(data)
            val newReturnFlex = DatePickerResultIntents.getReturnFlexOption(data)
            uiSelectedFirstDate = copyLocalDate(newFirstFlightDate)
            uiSelectedLastDate = copyLocalDate(newLastFlightDate)
            uiDepartureFlex = newDepartureFlex
            uiReturnFlex = newReturnFlex
            uiDatesMode = ExploreDateMode.EXACT_DATES
            useExactDatesLayoutBackground.postValue(getDrawable(R.drawable.background_blue_rounded_rectangle))
            unSelectExactDatesViewVisibility.postValue(View.VISIBLE)
            updateUserExactDatesTextViewText()
            exploreState?.run {
                selectedStartMonth.postValue(Period.between(LocalDate.now(), earliestFirstMonth).months)
                selectedEndMonth.postValue(Period.between(LocalDate.now(), latestLastMonth).months)
                updateSelectedMonthsLabels()
            }
        }
    }

    /**
     * Throws the draft away by copying back the committed values, with flex options rebuilt from
     * their friendly URL keys, then closes and redraws the panel. If the state is null, the draft
     * is kept.
     */
    fun hideFilterLayout() {
        exploreState?.run {
            this@ExploreDatesFilterViewModel.apply {
                uiSelectedFirstDate = copyLocalDate(selectedFirstDate)
                uiSelectedLastDate = copyLocalDate(selectedLastDate)
                uiDepartureFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(departureFlex.friendlyUrlKey)
                uiReturnFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(returnFlex.friendlyUrlKey)
                uiDatesMode = datesMode
            }
        }
        isDatesFilterSelected.postValue(false)
        datesFilterVisibility.postValue(View.GONE)
        resetFilterToDefaultState()
    }

    /**
     * Returns true when there is no state, when the committed mode is ANYTIME, or when it is
     * MONTHS with both thumbs on the slider ends. Note that the thumb positions come from the
     * panel while the mode comes from the committed state.
     */
    fun isAnyTimeFilterApplied(): Boolean {
        if (exploreState == null) return true
        val isThirtyTwelveMonthsRangeSelected =
            datesSliderMinValue.value == selectedStartMonth.value &&
                datesSliderMaxValue.value == selectedEndMonth.value && exploreState?.datesMode == ExploreDateMode.MONTHS
        return isThirtyTwelveMonthsRangeSelected || exploreState?.datesMode == ExploreDateMode.ANYTIME
    }

    /**
     * Commits the draft only when it differs from the state, marks the filter applied, tracks the
     * change and reports whether the selection is narrower than the full range. The panel closes
     * in either case.
     */
    fun onDoneButtonClicked() {
        if (areSelectedParamsDifferent()) {
            exploreState?.apply {
                selectedFirstDate = copyLocalDate(uiSelectedFirstDate)
                selectedLastDate = copyLocalDate(uiSelectedLastDate)
                departureFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(uiDepartureFlex.friendlyUrlKey)
                returnFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(uiReturnFlex.friendlyUrlKey)
                datesMode = uiDatesMode
            }
            isDatesFilterApplied.postValue(true)
            // Every mode other than MONTHS, ANYTIME included, is reported as an exact-dates
            // filter.
            if (uiDatesMode == ExploreDateMode.MONTHS) ExploreTracker.onMonthRangeFilterSet() else ExploreTracker.onExactDatesFilterSet()
            // True for exact dates or when either thumb is off its slider end; for example, 0 and
            // 11 in MONTHS gives false.
            val deselectedTemplatedFilter =
                (uiDatesMode == ExploreDateMode.EXACT_DATES) ||
                    (datesSliderMinValue.value != selectedStartMonth.value || datesSliderMaxValue.value != selectedEndMonth.value)

            trackCalendarVestigoEvent()
            isDatesFilterChanged.postValue(deselectedTemplatedFilter)
        }
        isDatesFilterSelected.postValue(false)
        datesFilterVisibility.postValue(View.GONE)
    }

    /**
     * Only tells the view about the click, and the draft does not change here.
     */
    fun onExactDatesLayoutClicked() {
        onExactDatesLayoutClicked.postValue(true)
    }

    /**
     * Toggles the panel. Closing it this way discards the draft, just like hideFilterLayout does.
     */
    fun onFilterClicked() {
        if (isDatesFilterSelected.value == true) {
            hideFilterLayout()
        } else {
            isDatesFilterSelected.postValue(true)
            datesFilterVisibility.postValue(View.VISIBLE)
        }
    }

    /**
     * Clears exact dates: the chip goes back to default, the draft covers the full slider range in
     * MONTHS mode, and the flex options return to the committed ones if a state exists.
     */
    fun onUnSelectExactDatesViewClicked() {
        useExactDatesLayoutBackground.postValue(getDrawable(R.drawable.explore_exact_dates_view_background))
        unSelectExactDatesViewVisibility.postValue(View.GONE)
        useExactDatesTextViewText.postValue(appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_USE_EXACT_DATES))
        datesSliderMinValue.value?.run { uiSelectedFirstDate = LocalDate.now().plusMonths(this.toLong()) }
        datesSliderMaxValue.value?.run { uiSelectedLastDate = LocalDate.now().plusMonths(this.toLong()) }
        uiDatesMode = ExploreDateMode.MONTHS
        exploreState?.run {
            uiDepartureFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(departureFlex.friendlyUrlKey)
            uiReturnFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(returnFlex.friendlyUrlKey)
        }
        updateSelectedMonthsLabels()
    }

    /**
     * Always keeps the state, but copies it into the draft only while the draft still holds its
     * construction defaults. The check uses the current date, so once the day changes after
     * construction the defaults no longer match.
     */
    fun updateFilterState(exploreState: ExploreState) {
        this.exploreState = exploreState
        // only take over the state while the filter still holds its initial values
        if (uiSelectedFirstDate == LocalDate.now() && uiSelectedLastDate == LocalDate.now().plusDays(DEFAULT_TRIP_LENGTH_DAYS) &&
            uiDatesMode == ExploreDateMode.MONTHS
        ) {
            this.exploreState?.run {
                // Flags the filter as changed for any committed mode except ANYTIME.
                isDatesFilterChanged.postValue(datesMode != ExploreDateMode.ANYTIME)
                uiSelectedFirstDate = copyLocalDate(selectedFirstDate)
                uiSelectedLastDate = copyLocalDate(selectedLastDate)
                uiDepartureFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(departureFlex.friendlyUrlKey)
                uiReturnFlex = DatePickerFlexibleDateOption.fromFriendlyUrlKey(returnFlex.friendlyUrlKey)
                uiDatesMode = datesMode
            }
            resetFilterToDefaultState()
        }
    }
}
