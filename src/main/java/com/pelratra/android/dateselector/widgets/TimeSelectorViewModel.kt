/*
 * Holds the display state for a time selector tied to a date. It builds a title from the formatted
 * date, or a fallback text when there is no date, and picks a title color by whether a date is
 * set. It also records the position of the preselected time within selectableTimes. An AdapterView
 * reports choices through itemSelectedListener, which maps the position back to selectableTimes
 * and passes the time to listener. Instances are immutable: mergeNonTemporalFields keeps this
 * instance's date, times and listener and fills an empty format, an empty fallback title or null
 * colors from an older instance.
 */
package com.pelratra.android.dateselector.widgets

import android.view.View
import android.widget.AdapterView
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * ViewModel for time selector.
 */
class TimeSelectorViewModel(
        private val date: LocalDate? = null,
        private val preSelectedTime: LocalTime? = null,
        val selectableTimes: List<LocalTime> = emptyList(),
        private val listener: (LocalTime) -> Unit = {},
        private val dateFormat: String = "",
        private val inactiveTitle: String = "",
        private val inactiveTitleColor: Int?,
        private val activeTitleColor: Int?,
) {

    // Leaves the format and fallback title empty and both colors null, to be filled in later by
    // mergeNonTemporalFields.
    constructor(
            date: LocalDate?,
            preSelectedTime: LocalTime?,
            selectableTimes: List<LocalTime>,
            listener: (LocalTime) -> Unit
    ) : this(date, preSelectedTime, selectableTimes, listener, "", "", null, null)

    val title: String = createTitle()

    val selectedItemPosition: Int = createSelectedItem()

    // Gives -1 when preSelectedTime is null or is not in selectableTimes.
    private fun createSelectedItem(): Int = selectableTimes.indexOf(preSelectedTime)

    private fun createTitle(): String {
        // The return inside let exits createTitle with the formatted date; inactiveTitle is used
        // only when date is null.
        return date?.let {
            val formatter = DateTimeFormatter.ofPattern(dateFormat)
            return formatter.format(date)
        } ?: inactiveTitle
    }

    val active: Boolean
        get() = date != null

    fun getTitleColor(): Int? = when (active) {
        true -> activeTitleColor
        false -> inactiveTitleColor
    }

    fun mergeNonTemporalFields(oldViewModel: TimeSelectorViewModel): TimeSelectorViewModel {
        return TimeSelectorViewModel(
                date = date,
                preSelectedTime = preSelectedTime,
                selectableTimes = selectableTimes,
                listener = listener,
                dateFormat = dateFormat.ifEmpty { oldViewModel.dateFormat },
                inactiveTitle = inactiveTitle.ifEmpty { oldViewModel.inactiveTitle },
                inactiveTitleColor = inactiveTitleColor ?: oldViewModel.inactiveTitleColor,
                activeTitleColor = activeTitleColor ?: oldViewModel.activeTitleColor
        )
    }

    // Created after selectableTimes and listener are set; the inner class reads both from this
    // instance on each selection.
    val itemSelectedListener: AdapterView.OnItemSelectedListener = TimeItemSelectedListener()

    private inner class TimeItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position must index selectableTimes, so the AdapterView has to show those times
            // in the same order.
            val selectedTime = selectableTimes[position]
            listener(selectedTime)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
