/*
 * Draws the exposed car capacity filter as two stepper rows, one for passengers and one for bags,
 * plus a reset button. The init block inflates the layout into this view, so the view lookups in
 * updateUi and updateResetButton only find their views after construction. Each updateUi call
 * reads the given RangeFilter snapshots and hides or shows each row. It sets the count text and
 * the button enabled states, then replaces the click listeners so that they send the snapshot's
 * selectedMinimum plus or minus one. The caller must call updateUi again with new filters after a
 * change, or the steppers keep stepping from the old values.
 */
package com.pelratra.android.streamingsearch.results.filters.car.capacity

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker

class CarCapacityExposedFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Clamps selectedMinimum into the index range of values, then returns the value stored at that
     * index rather than the index itself, e.g. with five values and selectedMinimum 7 it reads
     * values[4], with -2 it reads values[0].
     */
    private fun getSelectedMinAdjustedForPadding(rangeFilter: RangeFilter): Int {
        val nonPaddedValuePosition = when {
            rangeFilter.selectedMinimum < 0 -> 0
            rangeFilter.selectedMinimum >= rangeFilter.values.size -> rangeFilter.values.size - 1
            else -> rangeFilter.selectedMinimum
        }
        return rangeFilter.values[nonPaddedValuePosition]
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when the filter is
     * inactive; the tracking event fires before the reset callback runs.
     */
    fun updateResetButton(isFilterActive: Boolean, onResetClicked: () -> Unit) {
        findViewById<Button>(ViewIds.reset).apply {
            visibility = if (isFilterActive) VISIBLE else INVISIBLE
            setOnClickListener {
                FlightTracker.trackCarEvent("exposed-capacity-reset-tapped")
                onResetClicked.invoke()
            }
        }
    }

    fun updateUi(
        isFilterActive: Boolean,
        passengers: RangeFilter?,
        bags: RangeFilter?,
        onPassengersFilterChange: (Int, Int) -> Unit,
        onBagsFilterChange: (Int, Int) -> Unit,
        onResetClicked: () -> Unit,
    ) {
        // The non-null assertions below rely on RangeFilter.isEnabled returning true only for a
        // non-null filter.
        if (RangeFilter.isEnabled(passengers)) {
            findViewById<LinearLayout>(ViewIds.passengersLayout).visibility = VISIBLE
            findViewById<TextView>(ViewIds.passengersCount).text =
                StringUtils.formatIntForDisplay(getSelectedMinAdjustedForPadding(passengers!!))

            findViewById<AppCompatButton>(ViewIds.passengersDecrement).apply {
                isEnabled = passengers.isLowerBoundActive
            }
            findViewById<AppCompatButton>(ViewIds.passengersIncrement).apply {
                // Enabled while selectedMinimum is below defaultMaximum - 1, e.g. with
                // defaultMaximum 6 it stays enabled up to 4, so a tap sends at most 5.
                isEnabled = passengers.selectedMinimum < passengers.defaultMaximum - 1
            }
            // The handlers capture this call's passengers snapshot; the new minimum goes out
            // together with the unchanged defaultMaximum as the upper bound.
            findViewById<AppCompatButton>(ViewIds.passengersDecrement).setOnClickListener {
                onPassengersFilterChange(passengers.selectedMinimum - 1, passengers.defaultMaximum)
            }
            findViewById<AppCompatButton>(ViewIds.passengersIncrement).setOnClickListener {
                onPassengersFilterChange(passengers.selectedMinimum + 1, passengers.defaultMaximum)
            }
        } else {
            findViewById<LinearLayout>(ViewIds.passengersLayout).visibility = GONE
        }

        // Mirrors the passengers row, with the same clamping, button rules and captured snapshot.
        if (RangeFilter.isEnabled(bags)) {
            findViewById<LinearLayout>(ViewIds.bagsLayout).visibility = VISIBLE
            findViewById<TextView>(ViewIds.bagsCount).text =
                StringUtils.formatIntForDisplay(getSelectedMinAdjustedForPadding(bags!!))

            findViewById<AppCompatButton>(ViewIds.bagsDecrement).apply {
                isEnabled = bags.isLowerBoundActive
            }
            findViewById<AppCompatButton>(ViewIds.bagsIncrement).apply {
                isEnabled = bags.selectedMinimum < bags.defaultMaximum - 1
            }
            findViewById<AppCompatButton>(ViewIds.bagsDecrement).setOnClickListener {
                onBagsFilterChange(bags.selectedMinimum - 1, bags.defaultMaximum)
            }
            findViewById<AppCompatButton>(ViewIds.bagsIncrement).setOnClickListener {
                onBagsFilterChange(bags.selectedMinimum + 1, bags.defaultMaximum)
            }
        } else {
            findViewById<LinearLayout>(ViewIds.bagsLayout).visibility = GONE
        }

        // Runs after both rows so that the reset listener is replaced on every updateUi call.
        updateResetButton(isFilterActive, onResetClicked)
    }

    init {
        inflate(context, R.layout.streamingsearch_cars_filters_exposed_capacity_layout, this)
    }
}
