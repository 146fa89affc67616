/*
 * A FrameLayout that inflates a rows container and a reset view. Each updateUi call rebuilds one
 * CarFilterOptionRow per option, asking the injected CarEcoFilterDelegate whether the option is
 * enabled and what it costs. Only enabled rows react to taps: they track an event, toggle both the
 * row and the option, then run the caller's callback. The reset view's visibility and click action
 * are set through updateResetButton.
 */
package com.pelratra.android.streamingsearch.results.filters.car.eco

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterOptionRow
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CarEcoFriendlyExposedFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {
    val dynamicFilterDelegate: CarEcoFilterDelegate by inject()

    private val rowsContainer: ViewGroup
    private val reset: View

    init {
        View.inflate(context, R.layout.streamingsearch_cars_filters_exposed_eco_friendly_layout, this)
        rowsContainer = findViewById(R.id.rows_container)
        reset = findViewById(R.id.reset)
    }

    private fun addRows(carEcoFilters: List<OptionFilter>, getFormattedPriceFunc: (Int) -> String, onFilterSelectionChanged: () -> Unit) {
        // Clearing first keeps repeated updateUi calls from stacking duplicate rows.
        rowsContainer.removeAllViews()
        for ((i, filter) in carEcoFilters.withIndex()) {
            val row = createRow(filter, getFormattedPriceFunc, onFilterSelectionChanged, i, carEcoFilters.size)
            rowsContainer.addView(row)
        }
    }

    private fun createRow(filter: OptionFilter, getFormattedPriceFunc: (Int) -> String, onFilterSelectionChanged: () -> Unit, index: Int, filtersSize: Int): View {
        val row = CarFilterOptionRow(context)
        // Computed once and passed to getPrice, so a disabled option gets no price in dynamic
        // mode.
        val enabled = dynamicFilterDelegate.isEnabled(filter, index)

        // The formatter runs only on a non-null price; otherwise the row receives null.
        row.setupRow(filter, dynamicFilterDelegate.getPrice(filter, index, enabled)?.let(getFormattedPriceFunc), enabled, index, filtersSize)

        // Disabled rows get no listener, so tapping them does nothing.
        if (enabled) {
            row.setOnClickListener {
                onOptionRowClicked(row, filter, onFilterSelectionChanged)
            }
        }

        return row
    }

    private fun onOptionRowClicked(optionRow: CarFilterOptionRow, filter: OptionFilter, onFilterSelectionChanged: () -> Unit) {
        FlightTracker.trackCarEvent("car-ecofriendly-row-tapped", "car-ecofriendly")
        // The view and the model are flipped separately, both before the callback, so the host
        // sees the new selection.
        optionRow.toggle()
        filter.toggle()
        onFilterSelectionChanged()
    }

    fun updateResetButton(isFilterActive: Boolean, onResetClicked: () -> Unit) {
        // INVISIBLE rather than GONE keeps the layout from shifting when the button appears.
        reset.visibility = if (isFilterActive) View.VISIBLE else View.INVISIBLE
        // The listener is replaced on every call, so only the latest reset callback runs.
        reset.setOnClickListener {
            FlightTracker.trackCarEvent("exposed-ecofriendly-reset-tapped")
            onResetClicked()
        }
    }

    fun updateUi(carEcoFilters: List<OptionFilter>, isFilterActive: Boolean, getFormattedPriceFunc: (Int) -> String, onFilterSelectionChanged: () -> Unit, onResetClicked: () -> Unit) {
        addRows(carEcoFilters, getFormattedPriceFunc, onFilterSelectionChanged)
        updateResetButton(isFilterActive, onResetClicked)
    }
}
