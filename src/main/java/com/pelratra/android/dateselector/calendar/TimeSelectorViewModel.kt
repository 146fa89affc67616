/*
 * Drives the start and end hour pickers of a calendar section. Times are held as LocalTime but
 * reported to listeners as seconds of day. Each setter stores its time and, when the parent's
 * start and end dates fall on the same day, pulls the end time up to the start. It then calls its
 * listener and invalidates both bindable pickers, whose getters build new view models from the
 * current times and hour lists.
 */
package com.pelratra.android.dateselector.calendar

import androidx.databinding.BaseObservable
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.widgets.TimeSelectorViewModel as DateTimeSelectorViewModel
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.LocalTime

internal class TimeSelectorViewModel(

    override val showDates: Boolean = true,

    override val layoutId: Int = R.layout.layout_calendar_options_time_selector

) : BaseObservable(), CalendarSection {

    companion object {
        val DEFAULT_TIME_SELECTION: LocalTime = LocalTime.of(12, 0)
        private const val MAXIMUM_SELECTABLE_HOUR = 23
        private const val MINIMUM_SELECTABLE_HOUR = 0
    }

    private var startTime: LocalTime = DEFAULT_TIME_SELECTION

    /**
     * Starts at 13:00. It reads startTime, so startTime must stay declared above it.
     */
    private var endTime: LocalTime = startTime.plusHours(1)

    override var parent: BaseCalendarViewModel? = null

    var startTimeListener: (Long) -> Unit = { }
    var endTimeListener: (Long) -> Unit = { }

    override fun onStartDateUpdated(startDate: LocalDate) {
        notifyPropertyChanged(BR.startDateTimeViewModel)
        notifyPropertyChanged(BR.endDateTimeViewModel)
    }

    override fun onEndDateUpdated(endDate: LocalDate?) {
        notifyPropertyChanged(BR.startDateTimeViewModel)
        notifyPropertyChanged(BR.endDateTimeViewModel)
    }

    val endDateTimeViewModel: DateTimeSelectorViewModel
        get() = DateTimeSelectorViewModel(
            date = parent?.endDate,
            preSelectedTime = endTime,
            selectableTimes = endTimeSelectableItems
        ) {
            setEndTime(it)
        }

    val startDateTimeViewModel
        get() =
            DateTimeSelectorViewModel(
                date = parent?.startDate,
                preSelectedTime = startTime,
                selectableTimes = startTimeSelectableItems
            ) {
                setStartTime(it)
            }

    private fun generateEndTimeSelectableItems(): List<LocalTime> {
        // The local startTime shadows the field. When both parent dates are the same day, the
        // bounds passed are one hour after the start and 23:00; for example, a 14:00 start passes
        // 15:00 and 23:00. Otherwise the bounds are 00:00 and 23:00. A null parent or end date
        // counts as different days. LocalTime wraps, so a 23:00 start passes 00:00.
        val startTime = if (parent?.endDate?.isEqual(parent?.startDate) == true) {
            startTime.plusHours(1)
        } else {
            LocalTime.of(MINIMUM_SELECTABLE_HOUR, 0)
        }

        return DateSelectorDateUtils.generateDayHours(
            time = startTime,
            endTime = LocalTime.of(MAXIMUM_SELECTABLE_HOUR, 0)
        )
    }

    private fun generateStartTimeSelectableItems(): List<LocalTime> = DateSelectorDateUtils.generateDayHours(
        time = LocalTime.of(MINIMUM_SELECTABLE_HOUR, 0),
        endTime = LocalTime.of(MAXIMUM_SELECTABLE_HOUR, 0)
    )

    /**
     * Regenerated on every read, so each picker built by a getter sees the current start time and
     * dates.
     */
    private val endTimeSelectableItems get() = generateEndTimeSelectableItems()
    private val startTimeSelectableItems get() = generateStartTimeSelectableItems()

    /**
     * Zero seconds is treated as no selection. The start falls back to 12:00, and the end, with
     * one hour added, falls back to 13:00, so midnight cannot be set through the Long overloads.
     */
    private fun getSafeLocalTime(secondsOfDay: Long, defaultHoursFromSelection: Long = 0): LocalTime = when (secondsOfDay) {
        0L -> DEFAULT_TIME_SELECTION.plusHours(defaultHoursFromSelection)

        else -> DateSelectorDateUtils.localTimeFromSecondOfDay(secondsOfDay)
    }

    fun setStartTime(startTime: Long) {
        setStartTime(getSafeLocalTime(startTime))
    }

    fun setEndTime(endTime: Long) {
        setEndTime(getSafeLocalTime(endTime, 1))
    }

    fun setEndTime(endTime: LocalTime) {
        this.endTime = endTime
        // The clamp runs before the listener, so the listener receives the clamped end time.
        restrictEndTime(startTime)
        endTimeListener.invoke(this.endTime.toSecondOfDay().toLong())
        notifyPropertyChanged(BR.startDateTimeViewModel)
        notifyPropertyChanged(BR.endDateTimeViewModel)
    }

    fun setStartTime(startTime: LocalTime) {
        this.startTime = startTime
        // The listener is called before the clamp. If the clamp changes the end time here,
        // endTimeListener is not called.
        startTimeListener.invoke(startTime.toSecondOfDay().toLong())
        restrictEndTime(startTime)
        notifyPropertyChanged(BR.startDateTimeViewModel)
        notifyPropertyChanged(BR.endDateTimeViewModel)
    }

    private fun restrictEndTime(startTime: LocalTime) {
        // Example: on the same day, a 15:00 start and a 13:00 end make the end 15:00. An end that
        // is already later is left alone.
        val shouldRestrictEndTime = parent?.endDate?.isEqual(parent?.startDate) == true

        if (shouldRestrictEndTime && startTime.isAfter(this.endTime)) {
            this.endTime = startTime
        }
    }

    /**
     * Includes both times but not the parent or the listeners.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is TimeSelectorViewModel ->
            showDates == other.showDates &&
                    layoutId == other.layoutId &&
                    startTime == other.startTime &&
                    endTime == other.endTime
        else -> false
    }

    override fun hashCode(): Int = listOf(showDates, layoutId, startTime, endTime).hashCode()
}
