/*
 * Builds the grid of calendar items for every whole month from the month of minSelectableDate to
 * the month of maxSelectableDate. The constructor first expands that span into consecutive dates,
 * then walks them in order, placing a month header and leading blank cells before each month's
 * first day and trailing blank cells after its last day so each week row is filled. The grid is
 * built once at construction; changing the selectable dates later does not rebuild it, though the
 * min and max date helpers read the new values.
 */
package com.pelratra.android.dateselector.calendar

import com.pelratra.android.dateselector.DateSelectorDateUtils.getDaysCountFromFirstDayOfWeek
import com.pelratra.android.dateselector.DateSelectorDateUtils.getDaysCountFromLastDayOfWeek
import com.pelratra.android.dateselector.isFirstDayInMonth
import com.pelratra.android.dateselector.isFirstDayInWeek
import com.pelratra.android.dateselector.isLastDayInMonth
import com.pelratra.android.dateselector.isLastDayInWeek
import com.pelratra.android.dateselector.DateSelectorDateUtils.maxFromLocalDate
import com.pelratra.android.dateselector.DateSelectorDateUtils.minFromLocalDate
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

class CalendarModel(
    var minSelectableDate: LocalDate,
    var maxSelectableDate: LocalDate
) {

    companion object {

        private val WEEK_HEADERS = intArrayOf(
            R.string.KNOW_CALENDAR_MONDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_TUESDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_WEDNESDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_THURSDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_FRIDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_SATURDAY_ABBREVIATION,
            R.string.KNOW_CALENDAR_SUNDAY_ABBREVIATION
        )

        const val DAYS_IN_A_WEEK = 7

        private const val MAX_CALENDAR_DAYS = 30L
    }

    private val locale: Locale = Locale.getDefault()

    /**
     * Must be declared before calendarItems, since property initializers run in order and
     * generateCalendarItems reads this list.
     */
    private var calendarDates: List<LocalDate> = createCalendarDates()

    val calendarItems: List<CalendarItem> = generateCalendarItems()

    /**
     * Filler cells before a month's first day; the first is marked as a left edge, and each
     * records the last day of the previous month (null for the first month) and the month's first
     * day.
     */
    private fun addEmptyDays(calendarItems: MutableList<CalendarItem>, currentDate: LocalDate, nextMonth: LocalDate?) {
        val days = getDaysCountFromFirstDayOfWeek(currentDate)
        for (i in 0 until days) {
            val edgeItemPosition = if (i == 0) CalendarItem.EDGE_ITEM_LEFT else CalendarItem.EDGE_ITEM_NONE
            calendarItems.add(CalendarItem(startDate = nextMonth, endDate = currentDate, edgePosition = edgeItemPosition))
        }
    }

    private fun addMonth(
        calendarItems: MutableList<CalendarItem>,
        currentDate: LocalDate,
        nextMonth: LocalDate?,
        currentYear: Int
    ) {
        // Only months in a different year from the first generated month show their year.
        val showYear = currentDate.year != currentYear
        calendarItems.add(
            CalendarItem(
                yearMonth = YearMonth.from(currentDate),
                showYear = showYear,
                startDate = nextMonth,
                endDate = currentDate,
                edgePosition = CalendarItem.EDGE_ITEM_BOTH
            )
        )
        addEmptyDays(calendarItems, currentDate, nextMonth)
    }

    private fun addTrailingEmptySpace(
        calendarItems: MutableList<CalendarItem>,
        currentDate: LocalDate,
        nextDate: LocalDate?
    ) {
        val remainingDays = getDaysCountFromLastDayOfWeek(currentDate)
        for (i in 0 until remainingDays) {
            // The last filler closes the week row, so it alone gets the right edge.
            val edgeItemPosition = if (i == remainingDays - 1) CalendarItem.EDGE_ITEM_RIGHT else CalendarItem.EDGE_ITEM_NONE
            calendarItems.add(CalendarItem(startDate = currentDate, endDate = nextDate, edgePosition = edgeItemPosition))
        }
    }

    private fun createCalendarDates(): MutableList<LocalDate> {
        val dates = mutableListOf<LocalDate>()
        // Widening to whole months means, for example, that a minimum in a 31-day month and a
        // maximum in the following 30-day month give a span of 60 days and 61 dates, because the
        // loop bound is inclusive.
        val start = minSelectableDate.withDayOfMonth(1) // ensures whole-month generation
        val end = maxSelectableDate.with(TemporalAdjusters.lastDayOfMonth())
        val tripDuration = ChronoUnit.DAYS.between(start, end)
        var currentDate = start
        for (i in 0..tripDuration) {
            dates.add(currentDate)
            currentDate = currentDate.plusDays(1)
        }
        return dates
    }

    private fun generateCalendarItems(): List<CalendarItem> {
        val calendarItems = mutableListOf<CalendarItem>()
        var currentDate: LocalDate?
        var nextMonth: LocalDate?
        val currentYear = calendarDates[0].year
        calendarDates.forEachIndexed { index, date ->
            currentDate = date
            val nextIndex = index + 1
            nextMonth = null
            // At a month's first day the previous list entry, when there is one, is the last day
            // of the prior month.
            if (date.isFirstDayInMonth()) {
                val currentMonthIndex = index - 1
                if (currentMonthIndex >= 0) {
                    nextMonth = calendarDates[currentMonthIndex]
                }
                addMonth(calendarItems, currentDate!!, nextMonth, currentYear)
            }

            val edgeItemPosition = when {
                date.isFirstDayInWeek() -> CalendarItem.EDGE_ITEM_LEFT
                date.isLastDayInWeek() -> CalendarItem.EDGE_ITEM_RIGHT
                else -> CalendarItem.EDGE_ITEM_NONE
            }

            calendarItems.add(CalendarItem(date = currentDate, edgePosition = edgeItemPosition))

            if (date.isLastDayInMonth()) {
                nextMonth = null
                // nextMonth becomes the first day of the following month, or stays null after the
                // final month.
                if (calendarDates.size > nextIndex) {
                    nextMonth = calendarDates[nextIndex]
                }
                addTrailingEmptySpace(calendarItems, currentDate!!, nextMonth)
            }
        }
        return calendarItems
    }

    /**
     * @return the earlier of {@code startDate} plus {@link #MAX_CALENDAR_DAYS} and the maximum
     * selectable date when filtering is needed, otherwise the maximum selectable date.
     */
    fun getMaximumDate(startDate: LocalDate, needForwardFiltering: Boolean): LocalDate {
        // With MAX_CALENDAR_DAYS at 30, a start 10 days before maxSelectableDate returns
        // maxSelectableDate, while a start 40 days before it returns the date 30 days after the
        // start.
        return when {
            needForwardFiltering -> minFromLocalDate(startDate.plusDays(MAX_CALENDAR_DAYS), maxSelectableDate)
            else -> maxSelectableDate
        }
    }

    /**
     * @return the later of {@code endDate} minus {@link #MAX_CALENDAR_DAYS} and the minimum
     * selectable date when filtering is needed, otherwise the minimum selectable date.
     */
    fun getMinimumDate(endDate: LocalDate, needForwardFiltering: Boolean): LocalDate {
        return when {
            needForwardFiltering -> maxFromLocalDate(endDate.minusDays(MAX_CALENDAR_DAYS), minSelectableDate)
            else -> minSelectableDate
        }
    }

    /**
     * Week header resources ordered from the locale's first day of the week.
     */
    fun getWeekDays(): List<Int> {
        val weekFields = WeekFields.of(locale)

        // WEEK_HEADERS begins at Monday, matching DayOfWeek ordinals, so a locale whose week
        // starts on Sunday (ordinal 6) yields indices 6, 0, 1 through 5; the locale is the default
        // captured when the model was built.
        val orderedDays = (0 until DAYS_IN_A_WEEK).map { (weekFields.firstDayOfWeek.ordinal + it) % DAYS_IN_A_WEEK }
        return orderedDays.map { WEEK_HEADERS[it] }
    }

}
