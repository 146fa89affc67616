/*
 * Holds the display state for a flexible-date option selector. It builds a title from the
 * formatted date, or a fallback text when there is no date, and picks a title color by whether a
 * date is present. It also lists every DatePickerFlexibleDateOption value along with the position
 * of the preselected one. An AdapterView reports picks through itemSelectedListener, which maps
 * the position back onto the same options array and forwards the option to listener. Instances are
 * immutable: mergeNonTemporalFields builds a new one that keeps this instance's date, option,
 * listener and visibility, and takes format, fallback title and colors from an older instance
 * wherever this one left them empty or null.
 */
package com.pelratra.android.dateselector.widgets

import android.view.View
import android.widget.AdapterView
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * ViewModel for date picker option selector.
 */
class DatePickerOptionViewModel(
        private val date: LocalDate? = null,
        private val preSelectionOption: DatePickerFlexibleDateOption = DatePickerFlexibleDateOption.EXACT,
        private val listener: (DatePickerFlexibleDateOption) -> Unit = {},
        private val dateFormat: String = "",
        private val inactiveTitle: String = "",
        private val inactiveTitleColor: Int?,
        private val activeTitleColor: Int?,
        val itemsVisibility: Boolean = false
) {

    // This shorter form leaves the date format empty and both colors null, so such an instance
    // relies on mergeNonTemporalFields to fill them from a previous instance.
    constructor(
            date: LocalDate?,
            preSelectionOption: DatePickerFlexibleDateOption,
            itemsVisibility: Boolean,
            inactiveTitle: String,
            listener: (DatePickerFlexibleDateOption) -> Unit
    ) : this(date, preSelectionOption, listener, "", inactiveTitle, null, null, itemsVisibility)

    // Computed once during construction; the constructor values it reads are already assigned,
    // because parameters are set before property initializers run.
    val title: String = createTitle()

    val options = DatePickerFlexibleDateOption.values()

    val items = options.map { it.displayStringId }
    // Cannot be -1, because the option is a non-null value of the same enum whose values() make up
    // options.
    val selectedItemPosition: Int = options.indexOf(preSelectionOption)

    private fun createTitle(): String {
        // The inner return leaves createTitle directly with the formatted date; inactiveTitle is
        // used only when date is null.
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

    fun mergeNonTemporalFields(oldViewModel: DatePickerOptionViewModel): DatePickerOptionViewModel {
        return DatePickerOptionViewModel(
                date = date,
                preSelectionOption = preSelectionOption,
                listener = listener,
                dateFormat = dateFormat.ifEmpty { oldViewModel.dateFormat },
                inactiveTitle = inactiveTitle.ifEmpty { oldViewModel.inactiveTitle },
                inactiveTitleColor = inactiveTitleColor ?: oldViewModel.inactiveTitleColor,
                activeTitleColor = activeTitleColor ?: oldViewModel.activeTitleColor,
                itemsVisibility = itemsVisibility
        )
    }

    val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position indexes options, so the AdapterView must be bound to items in the same
            // order.
            listener(options[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
