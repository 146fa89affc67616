/*
 * Supplies the departure and return flex-date pickers of a calendar section through data binding.
 * The owning BaseCalendarViewModel is stored in parent. When it reports a start or end date
 * change, both bindable pickers are invalidated, so the layout reads them again and gets fresh
 * view models built from the parent's current dates and flex options. Picks made in either picker
 * go to two listeners that can be replaced.
 */
package com.pelratra.android.dateselector.calendar

import androidx.databinding.BaseObservable
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.dateselector.widgets.DatePickerOptionViewModel
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import java.time.LocalDate

internal class FlexDateOptionsViewModel(
    override val showDates: Boolean = true,
    override val layoutId: Int = R.layout.layout_calendar_options_flex_hours,
    var inactiveOptionTitle: String = ""
) : BaseObservable(), CalendarSection {

    var returnFlexOptionsVisibility: Boolean = true
    var flexOptionsVisibility: Boolean = true

    /**
     * The two visibility flags are plain properties, not primary-constructor parameters, so this
     * overload assigns them after the primary constructor runs. Both take part in equals and
     * hashCode.
     */
    constructor(
        showDates: Boolean,
        layoutId: Int,
        inactiveOptionTitle: String,
        returnFlexVisibility: Boolean,
        flexOptionsVisibility: Boolean
    ) : this(showDates, layoutId, inactiveOptionTitle) {
        returnFlexOptionsVisibility = returnFlexVisibility
        this.flexOptionsVisibility = flexOptionsVisibility
    }

    /**
     * Set by the owner after construction and left out of equals and hashCode.
     */
    override var parent: BaseCalendarViewModel? = null

    /**
     * The defaults do nothing, so picks are dropped until a real listener is assigned.
     */
    var departureFlexOptionListener: ImageErrorAction<DatePickerFlexibleDateOption> = ImageErrorAction { }
    var returnFlexOptionListener: ImageErrorAction<DatePickerFlexibleDateOption> = ImageErrorAction { }

    /**
     * Either date change invalidates both pickers, since each reads its own date from the parent
     * when it is rebound.
     */
    override fun onStartDateUpdated(startDate: LocalDate) {
        notifyPropertyChanged(BR.startFlexOptionsViewModel)
        notifyPropertyChanged(BR.endFlexOptionsViewModel)
    }

    override fun onEndDateUpdated(endDate: LocalDate?) {
        notifyPropertyChanged(BR.startFlexOptionsViewModel)
        notifyPropertyChanged(BR.endFlexOptionsViewModel)
    }

    /**
     * Builds a new view model on every read, so values come from the parent at bind time. A null
     * parent gives a null date and the exact option. The listener is looked up when an option
     * fires, so reassigning it later still takes effect.
     */
    fun getEndFlexOptionsViewModel(): DatePickerOptionViewModel = DatePickerOptionViewModel(
        date = parent?.endDate,
        preSelectionOption = parent?.flexEndOption ?: DatePickerFlexibleDateOption.EXACT,
        itemsVisibility = flexOptionsVisibility,
        inactiveTitle = inactiveOptionTitle
    ) { returnFlexOptionListener.call(it) }

    /**
     * Same shape as the end getter, but it reads the parent's start date and start flex option and
     * sends picks to departureFlexOptionListener.
     */
    fun getStartFlexOptionsViewModel(): DatePickerOptionViewModel = DatePickerOptionViewModel(
        date = parent?.startDate,
        preSelectionOption = parent?.flexStartOption ?: DatePickerFlexibleDateOption.EXACT,
        itemsVisibility = flexOptionsVisibility,
        inactiveTitle = inactiveOptionTitle
    ) { departureFlexOptionListener.call(it) }

    /**
     * Compares configuration only: two sections with different parents or listeners are equal when
     * these five values match.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is FlexDateOptionsViewModel ->
            showDates == other.showDates &&
                    layoutId == other.layoutId &&
                    inactiveOptionTitle == other.inactiveOptionTitle &&
                    returnFlexOptionsVisibility == other.returnFlexOptionsVisibility &&
                    flexOptionsVisibility == other.flexOptionsVisibility
        else -> false
    }

    override fun hashCode(): Int = listOf(showDates, layoutId, inactiveOptionTitle, returnFlexOptionsVisibility, flexOptionsVisibility).hashCode()
}
