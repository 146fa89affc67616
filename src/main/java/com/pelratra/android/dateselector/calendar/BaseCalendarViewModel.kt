/*
 * Runs a calendar date picker: it holds a start date and an optional end date, widens them by
 * flexible-date options, and tells the adapter how each cell is selected. Each constructor runs
 * the date setters, which recompute the flex bounds, and then calls setupAdapter, which builds
 * CalendarModel and a CalendarAdapter that calls back into this class through CalendarFlexLogic.
 * Taps go to verifyItemClick and handle drags go to verifySelectionRange. Both rewrite startDate
 * and endDate and report them through triggerStartDateSelected and triggerEndDateSelected.
 * onResume starts a delayed price request that marks cheap day cells. The setters for cellWidth,
 * itemSize, flexStartOption and flexEndOption can touch adapter, so they belong after
 * construction.
 */
package com.pelratra.android.dateselector.calendar

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.rx.SchedulersProvider
import com.pelratra.android.BR
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.dateselector.BaseDateSelectorFragment2
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import com.pelratra.android.dateselector.calendar.net.BuzzResponse
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Gets the list of calendar cells from CalendarModel and hands itself to CalendarAdapter as the
 * logic that answers selection questions for each cell.
 */
abstract class BaseCalendarViewModel : BaseDateSelectorFragment2, CalendarAdapter.CalendarFlexLogic {

    /**
     * Restricts selection-type integers to the six constants in the companion object, so
     * getSelectionType can only return one of those values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(value = [SINGLE_SELECTION, START_SELECTION, MIDDLE_SELECTION, END_SELECTION, NO_SELECTION, FLEX_SELECTION])
    annotation class SelectionType

    companion object {
        private const val DEFAULT_MAX_CALENDAR_YEARS = 1L
        private const val TOTAL_WEEK_DAYS = 7

        /**
         * The number of grid positions scrollToSelectedDate backs off from the start cell, so a
         * few rows above the selected date stay visible.
         */
        const val TWO_WEEKS_OFFSET_TOP = 14

        /**
         * The wait added to the price request in fetchBuzzSingle before its result marks the
         * cells.
         */
        private const val BUZZ_DELAY_TIME_MILLIS = 1000
        /**
         * These are the distinct codes getSelectionType returns. It checks middle first, then
         * start, end and flex, so a cell matching several conditions gets the earliest one.
         */
        const val SINGLE_SELECTION = 50
        const val START_SELECTION = 51
        const val MIDDLE_SELECTION = 52
        const val END_SELECTION = 53
        const val NO_SELECTION = 54
        const val FLEX_SELECTION = 55
    }

    /**
     * Resolved from Koin while the object is being built. fetchBuzz uses it to choose the
     * computation and main schedulers.
     */
    val schedulersProvider: SchedulersProvider = org.koin.java.KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)

    /**
     * Set with postValue, so observers receive each change later on the main thread.
     */
    val isColorCodedCalendarEnabled = MutableLiveData<Boolean>()

    /**
     * GridLayoutManager reads this to size each cell. It asks adapter for view types, so it only
     * works after setupAdapter has run.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = CalendarSpanSizeLookup()

    /**
     * Set once when the price request starts. It is never reset here, so fetchBuzz subscribes at
     * most once for each instance.
     */
    private var buzzDisposable: Disposable? = null

    var buzzShown = false

    var buzzRequest: BuzzRequest? = null

    /**
     * Each assignment notifies data binding through BR.showColorCodedLegend, so bound views
     * refresh.
     */
    var showColorCodedLegend = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showColorCodedLegend)
        }

    /**
     * These bounds define the cells CalendarModel builds. maxSelectedDate also caps the flex end
     * date.
     */
    var minSelectedDate: LocalDate
    var maxSelectedDate: LocalDate
    /**
     * Zero means no limit of its own. dateIsWithinScope then replaces it with the full day span
     * between the model's selectable bounds, and that replacement is kept.
     */
    var maximumDaysScope = 0
    var disableDaysOutsideMaximumScope = false

    var singleDateSelection = false
    var allowSameTravelDates = false

    /**
     * The setter recomputes flexStartDate from the new value before storing it. In single-date
     * mode it also copies the value into endDate, which recomputes flexEndDate.
     */
    var startDate: LocalDate = LocalDate.now()
        set(value) {
            updateStartFlexDate(value, flexStartOption)
            if (singleDateSelection) {
                endDate = value
            }
            field = value
        }

    /**
     * A null end means no range is chosen yet. Only a non-null value recomputes flexEndDate, so
     * clearing the end leaves the old flex end in place.
     */
    var endDate: LocalDate? = null
        set(value) {
            if (value != null) {
                updateEndFlexDate(value, flexEndOption)
            }
            field = value
        }

    /**
     * These are the outer bounds of the flex padding. They are written only by updateEndFlexDate
     * and updateStartFlexDate and read by the flex range and flex selection checks.
     */
    private var flexEndDate: LocalDate? = null
    private var flexStartDate: LocalDate? = null

    /**
     * Each value is copied into adapter, so it must be set after setupAdapter.
     */
    var cellWidth = 0
        set(size) {
            field = size
            adapter.itemWidth = size
        }

    /**
     * Copies the height into adapter and notifies binding through BR.itemSize.
     */
    var itemSize = 0
        set(size) {
            field = size
            adapter.itemHeight = size
            notifyPropertyChanged(BR.itemSize)
        }

    /**
     * When true, isMiddleSelection is always false and startFlexRange reports the days between
     * start and end instead.
     */
    var showMiddleRangeAsFlex = false

    /**
     * The setter points the section's parent back at this object before storing it.
     * triggerStartDateSelected and triggerEndDateSelected forward date changes to it.
     */
    var calendarOptionsSelector: CalendarSection? = null
        set(value) {
            value?.parent = this
            field = value
        }

    /**
     * Changing the option recomputes flexEndDate and redraws, but only if an end date exists.
     */
    var flexEndOption = DatePickerFlexibleDateOption.EXACT
        set(option) {
            field = option
            endDate?.let {
                updateEndFlexDate(it, option)
                adapter.notifyDataSetChanged()
            }
        }

    /**
     * Recomputes flexStartDate from the current startDate and always redraws. In single-date mode
     * it also copies the option to flexEndOption, so both sides use the same padding.
     */
    var flexStartOption = DatePickerFlexibleDateOption.EXACT
        set(option) {
            field = option
            updateStartFlexDate(startDate, option)
            if (singleDateSelection) {
                flexEndOption = option
            }
            adapter.notifyDataSetChanged()
        }

    /**
     * Created in setupAdapter. It owns the cell list that getItemPosition scans and that the price
     * update marks.
     */
    internal lateinit var calendarManager: CalendarModel

    lateinit var adapter: CalendarAdapter
        private set

    /**
     * Receives a grid position to scroll to. The default does nothing until a view installs its
     * own callback.
     */
    internal var viewCallbacks: (Int) -> Unit = NoOpIntCallback

    /**
     * The dates go through their setters, so flex bounds are computed. setupAdapter runs last
     * because it needs minSelectedDate and maxSelectedDate.
     */
    constructor(
        position: Int,
        @DrawableRes iconResourceId: Int,
        isEnabled: Boolean,
        startDate: LocalDate,
        minSelectedDate: LocalDate,
        endDate: LocalDate?,
        maxSelectedDate: LocalDate,
        buzzRequest: BuzzRequest?,
        buzzShown: Boolean,
        colorCodedCalendarEnabled: Boolean?,
        showColorCodedLegend: Boolean,
        maximumDaysScope: Int,
        disableDaysOutsideMaximumScope: Boolean,
        singleDateSelection: Boolean,
        allowSameTravelDates: Boolean,
        calendarOptionsSelector: CalendarSection? = null,
    ) : super(position, iconResourceId, isEnabled) {
        this.calendarOptionsSelector = calendarOptionsSelector
        this.startDate = startDate
        this.endDate = endDate
        this.buzzRequest = buzzRequest
        this.buzzShown = buzzShown
        isColorCodedCalendarEnabled.postValue(colorCodedCalendarEnabled)
        this.showColorCodedLegend = showColorCodedLegend
        this.calendarOptionsSelector = calendarOptionsSelector
        this.maximumDaysScope = maximumDaysScope
        this.disableDaysOutsideMaximumScope = disableDaysOutsideMaximumScope
        this.singleDateSelection = singleDateSelection
        this.allowSameTravelDates = allowSameTravelDates
        this.minSelectedDate = minSelectedDate
        this.maxSelectedDate = maxSelectedDate
        setupAdapter()
    }

    /**
     * Only the bounds and the price request come from parameters. startDate stays today and
     * endDate stays null. The max bound defaults to one year after the min bound, which itself
     * defaults to today.
     */
    constructor(
        parameters: CalendarViewModelParameters,
        calendarOptionsSelector: CalendarSection? = null,
    ) : super(parameters.position, parameters.iconResourceId) {
        this.calendarOptionsSelector = calendarOptionsSelector
        minSelectedDate = parameters.minSelectedDate ?: LocalDate.now()
        maxSelectedDate = parameters.maxSelectedDate ?: minSelectedDate.plusYears(DEFAULT_MAX_CALENDAR_YEARS)
        buzzRequest = parameters.buzzRequest
        setupAdapter()
    }

    /**
     * Builds the model from the current bounds and the adapter over its cells. Calling it again
     * would replace both objects.
     */
    private fun setupAdapter() {
        calendarManager = CalendarModel(minSelectedDate, maxSelectedDate)
        adapter = CalendarAdapter(this, calendarManager.calendarItems)
    }

    /**
     * Subclasses may override this to supply other price data. The default dereferences
     * buzzRequest, which fetchBuzz checks for null first.
     */
    protected open fun getCalendarPriceData(): Single<Any> {
        return fetchBuzzSingle
    }

    /**
     * getItemPosition returns -1 when the start is not in the grid, and max keeps the target at 0
     * or above. For example, a start at position 30 scrolls to 16, and one at position 5 scrolls
     * to 0.
     */
    fun scrollToSelectedDate() {
        viewCallbacks.invoke(max(getItemPosition(startDate) - TWO_WEEKS_OFFSET_TOP, 0))
    }

    abstract override val contentDescription: CalendarContentDescription

    @SelectionType
    override fun getSelectionType(calendarItem: CalendarItem): Int {
        // Cells without a date, such as headers, stay NO_SELECTION.
        var type = NO_SELECTION
        val itemDate = calendarItem.date
        if (itemDate != null) {
            if (isMiddleSelection(calendarItem)) {
                type = MIDDLE_SELECTION
            } else if (isStartSelection(itemDate)) {
                // A start cell with no end yet, or a same-day range that is allowed, is drawn as a
                // single selection rather than as the start of a range.
                type = if (isSingleDateSelection()) SINGLE_SELECTION else START_SELECTION
            } else if (isEndSelection(itemDate)) {
                type = END_SELECTION
            } else if (isFlexSelection(calendarItem)) {
                type = FLEX_SELECTION
            }
        }
        return type
    }

    /**
     * True only when same-day travel is allowed and both dates are equal. A null end never equals
     * startDate.
     */
    override val isSameDaySelection: Boolean
        get() = allowSameTravelDates && startDate == endDate

    /**
     * The argument is epoch milliseconds. The grid is redrawn and scrolled to the new start.
     */
    override fun onDepartureUpdated(departureDate: Long) {
        startDate = DateSelectorDateUtils.localDateFromEpochMillis(departureDate)
        adapter.notifyDataSetChanged()
        scrollToSelectedDate()
    }

    /**
     * Pulls the dates held by the parent, or defaults based on minSelectedDate when there is no
     * parent. It drops the end in single-date mode or when the parent's end precedes its start,
     * then repositions the drag handles.
     */
    override fun onFragmentSelected(fragmentSelected: Boolean) {
        super.onFragmentSelected(fragmentSelected)
        setStartDate(parentStartEpochDay())
        setEndDate(if (singleDateSelection) 0L else parentEndEpochDay())
        if (!verifyEndDate()) {
            setEndDate(0L)
        }
        adapter.selectRange(getItemPosition(startDate), getItemPosition(endDate))
        adapter.refreshHandles()
        adapter.notifyDataSetChanged()
    }

    /**
     * Each resume asks for prices, but fetchBuzz subscribes only the first time.
     */
    override fun onResume() {
        fetchBuzz()
    }

    override fun onReturnUpdated(returnDate: Long) {
        endDate = DateSelectorDateUtils.localDateFromEpochMillis(returnDate)
        adapter.notifyDataSetChanged()
        scrollToSelectedDate()
    }

    /**
     * The legend flag follows status only for the build flavor that FlavorChecker reports here.
     * Otherwise the legend keeps its value.
     */
    protected fun updateColorCodedCalendarStatus(status: Boolean) {
        isColorCodedCalendarEnabled.postValue(status)
        val buildConfigHelper: FlavorChecker = org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java)
        if (buildConfigHelper.isMomondo) {
            showColorCodedLegend = status
        }
    }

    /**
     * Returns the grid positions of the new start and end, or -1 where a date is missing. Pair(-1,
     * -1) means the tap was rejected. For example, with start Mar 10 and no end, tapping Mar 12
     * sets the end, tapping Mar 8 moves the start, and tapping Mar 10 is rejected unless same-day
     * travel is allowed.
     */
    override fun verifyItemClick(calendarItem: CalendarItem): Pair<Int, Int> {
        val itemDate = calendarItem.date
        return if (itemDate != null) {
            // Starts a new selection when a distinct range is already complete, when the tap
            // precedes the start, or in single-date mode.
            if (endDate != null && startDate != endDate || itemDate.isBefore(startDate) || singleDateSelection) {
                // set new start day
                startDate = itemDate
                // set new end day
                endDate = if (allowSameTravelDates) startDate else null
                // The end is reported before the start, so listeners see the cleared end first.
                triggerEndDateSelected()
                triggerStartDateSelected()
                Pair(getItemPosition(startDate), getItemPosition(endDate))
            } else if (!allowSameTravelDates && isStartSelection(itemDate)) {
                // the start day cannot be picked as end day
                Pair(-1, -1)
            } else {
                // new end day is showing, start day is the old start day
                endDate = itemDate
                triggerEndDateSelected()
                Pair(getItemPosition(startDate), getItemPosition(endDate))
            }
        } else {
            Pair(-1, -1)
        }
    }

    /**
     * Dispatches on which handle is being dragged. Anything other than the left or right handle is
     * accepted without changing any date.
     */
    override fun verifySelectionRange(
        fromPosition: Int,
        toPosition: Int,
        currentPressedHandle: DragSelectRecyclerView.PressedHandle,
    ): Boolean {
        var isSelectValid = true
        // The minimum gap in grid positions between the two handles. A gap of 1 keeps start and
        // end on different cells unless same-day travel is allowed.
        val dayOffset = if (allowSameTravelDates) 0 else 1
        when (currentPressedHandle) {
            DragSelectRecyclerView.PressedHandle.RIGHT -> {
                isSelectValid = rightPressHandle(fromPosition, toPosition, dayOffset)
            }
            DragSelectRecyclerView.PressedHandle.LEFT -> {
                isSelectValid = leftPressHandle(fromPosition, toPosition, dayOffset)
            }
            else -> {}
        }
        return isSelectValid
    }

    /**
     * The first callback redraws after the cells have been marked. Nothing is stored from the
     * response.
     */
    private fun fetchBuzz() {
        if (buzzRequest != null && buzzDisposable == null) {
            buzzDisposable = getCalendarPriceData()
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                // errors are ignored
                .subscribe({ adapter.notifyDataSetChanged() }, { })
        }
    }

    /**
     * The request subscribes on the io scheduler, which takes precedence over the outer
     * subscribeOn. The map runs after the one-second delay, on the delay's default computation
     * scheduler, so cells are marked off the main thread.
     */
    private val fetchBuzzSingle: Single<Any>
        get() = buzzRequest!!.fetchBuzz()
            .subscribeOn(schedulersProvider.io())
            .delay(BUZZ_DELAY_TIME_MILLIS.toLong(), TimeUnit.MILLISECONDS)
            .map { item: BuzzResponse -> updateItemsWithBuzz(item) }

    /**
     * Returns false only when the parent's end is non-zero and earlier than its start. A zero end,
     * meaning no end, counts as valid.
     */
    private fun verifyEndDate(): Boolean {
        val endDate = parentEndEpochDay()
        val startDate = parentStartEpochDay()
        return endDate != 0L && endDate >= startDate || endDate == 0L || endDate > startDate
    }

    /**
     * Should return true if the date is within the scope of the current selected range else should return false to avoid selecting the date.
     *
     * @param date - The date you want to check for if its within the scope or not.
     */
    override fun dateIsWithinScope(date: LocalDate): Boolean {
        // Max and min date
        val minDate = calendarManager.minSelectableDate
        val maxDate = calendarManager.maxSelectableDate
        // If the max days scope passed in is 0, set it to be the max days possible.
        if (maximumDaysScope == 0) {
            // Example: selectable bounds Mar 1 and Mar 31 give a scope of 30 days.
            maximumDaysScope = ChronoUnit.DAYS.between(minDate, maxDate).toInt()
        }
        var realistMaxDate: LocalDate
        var realistMinDate: LocalDate
        // While the left handle is dragged, endDate must be set, because both the day count and
        // the !! read it.
        if (disableDaysOutsideMaximumScope) {
            // Find the minimum date
            if (adapter.currentPressedHandle == DragSelectRecyclerView.PressedHandle.LEFT) {
                // Example: end Mar 20, min Mar 1, scope 7. The available days are 19, so the
                // window runs from Mar 13 to Mar 20.
                val availableDaysForRange = ChronoUnit.DAYS.between(minDate, endDate).toInt()
                realistMinDate = endDate!!.minusDays(min(maximumDaysScope, availableDaysForRange).toLong())
                realistMaxDate = endDate as LocalDate
            } else if (adapter.currentPressedHandle == DragSelectRecyclerView.PressedHandle.RIGHT) {
                val availableDaysForRange = ChronoUnit.DAYS.between(startDate, maxDate).toInt()
                realistMinDate = startDate
                // The day count to maxDate keeps the window's upper edge from passing the
                // selectable maximum.
                realistMaxDate = realistMinDate.plusDays(min(availableDaysForRange, maximumDaysScope).toLong())
            } else {
                realistMaxDate = maxDate
                realistMinDate = minDate
            }
        } else {
            realistMaxDate = maxDate
            realistMinDate = minDate
        }
        if (realistMaxDate.isAfter(maxDate)) {
            realistMaxDate = maxDate
        }
        // The bounds widen by one day because isBefore and isAfter are strict. The window above
        // then accepts Mar 13 through Mar 20 inclusive.
        realistMaxDate = realistMaxDate.plusDays(1)
        realistMinDate = realistMinDate.minusDays(1)
        return date.isBefore(realistMaxDate) && date.isAfter(realistMinDate)
    }

    /**
     * Only day cells with a date are updated. isMarked is overwritten on each call, so a later
     * response can clear a mark.
     */
    private fun updateItemsWithBuzz(buzzResponse: BuzzResponse): BuzzResponse {
        var itemDate: LocalDate?
        for (calendarItem in calendarManager.calendarItems) {
            itemDate = calendarItem.date
            // 13 is the view type of a day cell
            if (itemDate != null && calendarItem.viewType == 13) {
                calendarItem.isMarked = buzzResponse.isLow(itemDate)
            }
        }
        return buzzResponse
    }

    /**
     * The result is epoch milliseconds. Without a parent it is noon on the day after
     * minSelectedDate, which makes a one-night default range.
     */
    private fun parentEndEpochDay(): Long {
        val parentViewModel = parentViewModel
        return parentViewModel?.endDate ?: epochMillisOf(minSelectedDate.plusDays(1))
    }

    /**
     * Without a parent this defaults to noon on minSelectedDate in milliseconds.
     */
    private fun parentStartEpochDay(): Long {
        val parentViewModel = parentViewModel
        return parentViewModel?.startDate ?: epochMillisOf(minSelectedDate)
    }

    /**
     * Converts the date to epoch milliseconds at noon in the device's time zone.
     */
    private fun epochMillisOf(date: LocalDate): Long {
        return date.atTime(LocalTime.NOON).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    /**
     * The argument is epoch milliseconds. Zero or a negative value clears the end, and a positive
     * value also moves the adapter's range handles.
     */
    fun setEndDate(endDate: Long) {
        if (endDate == 0L) {
            this.endDate = null
            return
        }
        this.endDate = if (endDate > 0) DateSelectorDateUtils.localDateFromEpochMillis(endDate) else null
        if (this.endDate != null) {
            adapter.selectRange(getItemPosition(startDate), getItemPosition(this.endDate))
        }
    }

    /**
     * The argument is epoch milliseconds. Zero or a negative value resets the start to today.
     */
    fun setStartDate(startDate: Long) {
        if (startDate <= 0) {
            this.startDate = LocalDate.now()
        } else {
            this.startDate = DateSelectorDateUtils.localDateFromEpochMillis(startDate)
        }
    }

    /**
     * Describes the padding after the selection. In single-date mode it runs from startDate to
     * flexEndDate, and otherwise from endDate to flexEndDate. It is inactive when the end or flex
     * end is missing or equal to its anchor. Example: end Mar 10 with an option whose daysAfter is
     * 3 gives the range Mar 10 to Mar 13.
     */
    override val endFlexRange: FlexDateRange
        get() {
        val range: FlexDateRange
        range = if (singleDateSelection) {
            val flexEndDate = flexEndDate
            if (flexEndDate == null) return FlexDateRange(false)
            var endFlexDate: LocalDate? = null
            if (!flexEndDate.isEqual(startDate)) {
                endFlexDate = flexEndDate
            }
            if (endFlexDate != null) {
                FlexDateRange(true, startDate, endFlexDate)
            } else {
                FlexDateRange(false)
            }
        } else {
            if (endDate == null) {
                return FlexDateRange(false)
            }
            val endDate = endDate!!
            val flexEndDate = flexEndDate
            if (flexEndDate == null) return FlexDateRange(false)
            var endFlexDate: LocalDate? = null
            if (!endDate.isEqual(flexEndDate) && !singleDateSelection) {
                endFlexDate = flexEndDate
            }
            if (endFlexDate != null) {
                FlexDateRange(true, this.endDate, endFlexDate)
            } else {
                FlexDateRange(false)
            }
        }
        return range
    }

    /**
     * Describes the padding before the start, from flexStartDate to startDate. In middle-as-flex
     * mode with a wide enough range, it describes the days between start and end instead.
     */
    override val startFlexRange: FlexDateRange
        get() {
        val flexRange: FlexDateRange
        if (showMiddleRangeAsFlex) {
            // With no end, or an end no later than the day after start, there are no days between
            // them, so the range falls back to the flex days before the start.
            if (endDate == null || !endDate!!.isAfter(startDate.plusDays(1))) {
                val flexStartDate = flexStartDate ?: return FlexDateRange(false)
                val startFlexDate = if (startDate.isEqual(flexStartDate)) null else flexStartDate
                flexRange = if (startFlexDate != null) {
                    FlexDateRange(true, startFlexDate, startDate)
                } else {
                    FlexDateRange(false)
                }
            } else {
                // Example: start Mar 10 and end Mar 14 give Mar 11 to Mar 13.
                return FlexDateRange(true, startDate.plusDays(1), endDate!!.minusDays(1))
            }
        } else {
            val flexStartDate = flexStartDate ?: return FlexDateRange(false)
            val startFlexDate = if (startDate.isEqual(flexStartDate)) null else flexStartDate
            flexRange = if (startFlexDate != null) {
                FlexDateRange(true, startFlexDate, startDate)
            } else {
                FlexDateRange(false)
            }
        }
        return flexRange
    }

    override val isFlexRange: Boolean
        get() = showMiddleRangeAsFlex

    /**
     * A null end never matches, so no cell is an end cell until an end is chosen.
     */
    private fun isEndSelection(date: LocalDate): Boolean {
        return if (endDate != null) {
            date.isEqual(endDate)
        } else false
    }

    /**
     * Inclusive from endDate to flexEndDate. The end cell itself is caught earlier in
     * getSelectionType, so only the padding days become FLEX.
     */
    private fun isFlexEndSelection(calendarItem: CalendarItem): Boolean {
        val flexDate = flexEndDate
        val date = calendarItem.date
        val endDate = endDate
        return if (flexDate != null && endDate != null && date != null) {
            !date.isBefore(endDate) && !date.isAfter(flexDate)
        } else false
    }

    private fun isFlexSelection(calendarItem: CalendarItem): Boolean {
        return isFlexStartSelection(calendarItem) || isFlexEndSelection(calendarItem)
    }

    /**
     * Inclusive from flexStartDate to startDate. Unlike the end check, it does not need an end
     * date.
     */
    private fun isFlexStartSelection(calendarItem: CalendarItem): Boolean {
        val flexDate = flexStartDate
        val date = calendarItem.date
        val startDate = startDate
        return if (flexDate != null && date != null) {
            !date.isBefore(flexDate) && !date.isAfter(startDate)
        } else false
    }

    /**
     * Day cells count when they lie strictly between start and end. Cells with their own start and
     * end count when that span lies inside the selection, boundaries included.
     */
    private fun isMiddleSelection(calendarItem: CalendarItem): Boolean {
        val startDate = startDate
        val endDate = endDate
        return if (!showMiddleRangeAsFlex && endDate != null) {
            val itemDate = calendarItem.date
            if (itemDate != null) {
                itemDate.isAfter(startDate) && itemDate.isBefore(endDate)
            } else if (calendarItem.startDate != null && calendarItem.endDate != null) {
                val itemStartDate = calendarItem.startDate!!
                val itemEndDate = calendarItem.endDate!!
                (itemStartDate.isAfter(startDate) || itemStartDate.isEqual(startDate)) &&
                        (itemEndDate.isBefore(endDate) || itemEndDate.isEqual(endDate))
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * && binds tighter than ||. So this is true in single-date mode, when there is no end, or when
     * the end equals the start and same-day travel is allowed.
     */
    private fun isSingleDateSelection(): Boolean {
        return singleDateSelection || endDate == null || endDate!!.isEqual(startDate) && allowSameTravelDates
    }

    private fun isStartSelection(date: LocalDate): Boolean {
        return date.isEqual(startDate)
    }

    /**
     * fromPosition is the cell under the dragged left handle. The move is valid when that cell
     * keeps at least dayOffset positions before toPosition, toPosition does not pass the end cell,
     * and the date is not before the model's minimum for the current end.
     */
    private fun leftPressHandle(fromPosition: Int, toPosition: Int, dayOffset: Int): Boolean {
        var isSelectValid: Boolean
        val selectedDate = calendarManager.calendarItems[fromPosition].date ?: return false
        val minimumDate = endDate?.let { calendarManager.getMinimumDate(it, disableDaysOutsideMaximumScope) }
            ?: calendarManager.minSelectableDate
        // Ensure that the we won't swap start and end date if we are selection either from right to left
        // or left to right
        if (endDate == null && !singleDateSelection) {
            // With no end yet, the end is pinned to the old start, so the left handle has an
            // anchor and cannot cross it.
            endDate = startDate
            triggerEndDateSelected()
        }
        isSelectValid = fromPosition <= toPosition - dayOffset && toPosition <= getItemPosition(
            endDate
        ) && !selectedDate.isBefore(minimumDate)
        if (isSelectValid) {
            startDate = selectedDate
            triggerStartDateSelected()
        }
        return isSelectValid
    }

    /**
     * Mirrors leftPressHandle. The cell at toPosition becomes the new end if it stays dayOffset
     * positions after fromPosition, fromPosition is not before the start cell, and the date does
     * not pass the model's maximum for the current start.
     */
    private fun rightPressHandle(fromPosition: Int, toPosition: Int, dayOffset: Int): Boolean {
        val selectedDate = calendarManager.calendarItems[toPosition].date ?: return false
        val maximumDate = calendarManager.getMaximumDate(startDate, disableDaysOutsideMaximumScope)
        val isSelectValid = toPosition >= fromPosition + dayOffset && fromPosition >= getItemPosition(
            startDate
        ) && !selectedDate.isAfter(maximumDate)
        if (isSelectValid) {
            endDate = selectedDate
            triggerEndDateSelected()
        }
        return isSelectValid
    }

    /**
     * Tells the selection callback first and then the options section. Both receive the current
     * end, which may be null.
     */
    private fun triggerEndDateSelected() {
        dateSelectionCallback?.onEndDateSelected(this, endDate)
        calendarOptionsSelector?.onEndDateUpdated(endDate)
    }

    private fun triggerStartDateSelected() {
        dateSelectionCallback?.onStartDateSelected(this, startDate)
        calendarOptionsSelector?.onStartDateUpdated(startDate)
    }

    /**
     * Example: end Mar 28, daysAfter 3 and maxSelectedDate Mar 30 give a flex end of Mar 30
     * instead of Mar 31.
     */
    private fun updateEndFlexDate(
        date: LocalDate,
        option: DatePickerFlexibleDateOption,
    ) {
        var localDate: LocalDate = date
        when (option) {
            DatePickerFlexibleDateOption.EXACT -> localDate = date
            else -> {
                localDate = localDate.plusDays(option.daysAfter.toLong())
                if (localDate.isAfter(maxSelectedDate)) {
                    localDate = maxSelectedDate
                }
            }
        }
        flexEndDate = localDate
    }

    /**
     * Subtracts daysBefore and clamps to today, not to minSelectedDate. For example, a start two
     * days from now with daysBefore 3 gives today.
     */
    private fun updateStartFlexDate(
        date: LocalDate,
        option: DatePickerFlexibleDateOption,
    ) {
        var localDate: LocalDate = date
        when (option) {
            DatePickerFlexibleDateOption.EXACT -> localDate = date
            else -> {
                localDate = localDate.minusDays(option.daysBefore.toLong())
                val now = LocalDate.now()
                if (localDate.isBefore(now)) {
                    localDate = now
                }
            }
        }
        flexStartDate = localDate
    }

    /**
     * A linear scan of the cell list for the first cell with an equal date. A null date or a date
     * outside the grid returns -1.
     */
    private fun getItemPosition(date: LocalDate?): Int {
        val nItems = calendarManager.calendarItems.size
        for (i in 0 until nItems) {
            val calendarItem = calendarManager.calendarItems[i]
            if (date != null && calendarItem.date != null && calendarItem.date!!.isEqual(date)) {
                return i
            }
        }
        return -1
    }

    /**
     * Day cells take one span and all other items take seven, so headers fill a whole row when the
     * grid has seven spans.
     */
    private inner class CalendarSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // day cells (view type 13) take one column, everything else a full week row
            return if (adapter.getItemViewType(position) == 13) {
                1
            } else {
                TOTAL_WEEK_DAYS
            }
        }
    }

    /**
     * The default for viewCallbacks. It ignores the position it receives.
     */
    private object NoOpIntCallback : (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }
}
