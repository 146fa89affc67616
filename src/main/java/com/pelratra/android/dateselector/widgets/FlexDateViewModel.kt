/*
 * Holds observable data-binding state for a flexible-dates widget: a switch that turns flex mode
 * on, and a list of durations limited to those that fit inside the current date range. Toggling
 * the switch goes through onCheckedChanged, which updates flexChecked, derives dateRangeVisibility
 * and then notifies flexOptionListener. Date edits arrive through onStartDateUpdated and
 * onEndDateUpdated, and only the end update rebuilds the range and the item list. Replacing items
 * recomputes selectedItemPosition from selectedDuration. Spinner picks update selectedDuration
 * before calling flexDurationListener, so a later rebuild keeps the chosen duration while it still
 * fits.
 */
package com.pelratra.android.dateselector.widgets

import android.view.View
import android.widget.AdapterView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pelratra.android.BR
import com.pelratra.android.search.packages.model.DateRange
import com.pelratra.android.dateselector.calendar.model.GermanFlexDateOptions
import java.time.LocalDate

/**
 * ViewModel for flex dates widget.
 */
class FlexDateViewModel(
        private var dateRange: DateRange,
        var selectedDuration: GermanFlexDateOptions? = null,
        private val flexOptionListener: (Boolean) -> Unit = {},
        private val flexDurationListener: (GermanFlexDateOptions) -> Unit = {}
) : BaseObservable() {

    var hasDateRangeOption: Boolean = false

    // Declared before items because loadItems reads it while items is initialized; moving it below
    // would leave it unset at that point.
    private val flexDateOptions: Array<GermanFlexDateOptions> = GermanFlexDateOptions.values()

    // Kept separately so that onEndDateUpdated can rebuild the range with the most recent start
    // date.
    private var startDate: LocalDate = dateRange.start

    @Bindable
    var dateRangeVisibility: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.dateRangeVisibility)
        }

    @Bindable
    var flexChecked: Boolean = false
        set(isConstrained) {
            field = isConstrained
            // hasDateRangeOption is read only here, so it must be set before flexChecked for the
            // visibility to reflect it.
            dateRangeVisibility = (isConstrained && hasDateRangeOption)
            notifyPropertyChanged(BR.flexChecked)
        }

    @Bindable
    var items: List<GermanFlexDateOptions> = loadItems()
        set(items) {
            field = items
            notifyPropertyChanged(BR.items)
            // Runs after the list is replaced, so the position is looked up in the new items; a
            // duration dropped from the list maps to the last remaining item.
            selectedItemPosition = getSelectedPosition(selectedDuration)
        }

    @Bindable
    var selectedItemPosition: Int = getSelectedPosition(selectedDuration)
        set(position) {
            field = position
            notifyPropertyChanged(BR.selectedItemPosition)
        }

    private fun getSelectedPosition(selectedOption: GermanFlexDateOptions?): Int {
        // When items is empty, an option that is not found yields size - 1, which is -1.
        return when (selectedOption) {
            // If selectedOption is not a value of items then the last value is selected.
            null -> 0
            else -> items.indexOf(selectedOption).let { if (it == -1) items.size-1 else  it }
        }
    }

    private fun loadItems(): List<GermanFlexDateOptions> {
        /* In this function we are ensuring that the flex date options are not more than range days between */
        var flexDateItems = mutableListOf<GermanFlexDateOptions>()
        for (option in flexDateOptions) {
            // Example: with a range of 10 days, a 7-night option is kept and a 14-night one
            // dropped; an option equal to the day count is kept.
            if (option.nights <= dateRange.daysBetween())
                flexDateItems.add(option)
        }
        return flexDateItems
    }

    val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedDuration = items[position]
            flexDurationListener(items[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    fun onCheckedChanged(selected: Boolean) {
        this.flexChecked = selected
        flexOptionListener(selected)
    }

    fun onEndDateUpdated(endDate: LocalDate) {
        // Uses the start stored by onStartDateUpdated, so a start change reaches the item list
        // only at the next end-date update.
        this.dateRange = DateRange.create(startDate, endDate)
        items = loadItems()
    }

    fun onStartDateUpdated(startDate: LocalDate) {
        this.startDate = startDate
    }
}
