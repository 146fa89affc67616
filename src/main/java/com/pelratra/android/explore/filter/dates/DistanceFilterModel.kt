/*
 * Holds the state of a flight-duration slider and a stops selection as LiveData for the UI, and
 * writes the user's choices back into the shared ExploreFilterState. updateFilterState must run
 * first: it stores the filter state and copies its bounds into the slider values. Until then every
 * write through filterState is skipped. After that, the slider listener, the covid switch and the
 * apply button change that same object in place. Each change recomputes isDistanceFilterChanged so
 * the filter chip can show whether anything differs from the defaults.
 */
package com.pelratra.android.explore.filter.dates

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.ExploreState
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.swoodoo.R

class DistanceFilterModel(private val context: Context) {
    /**
     * The same object that the current ExploreState holds, so assignments here change that state
     * directly; it stays null until updateFilterState runs.
     */
    private var filterState: ExploreFilterState? = null

    val stopsFilterVisible = MutableLiveData(true)
    val isDistanceFilterSelected = createMutableLiveDataOf(false)
    val isDistanceFilterChanged = createMutableLiveDataOf(false)
    val isDistanceFilterApplied = createMutableLiveDataOf(false)

    val distanceFilterVisibility = createMutableLiveDataOf(View.GONE)
    val flightDurationVisibility = createMutableLiveDataOf(View.GONE)
    val flightDurationText =
        createMutableLiveDataOf(context.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_DURATION))
    val maxFlightDuration = createMutableLiveDataOf(DEFAULT_MAX_FLIGHT_DURATION)
    val minFlightDuration = createMutableLiveDataOf(DEFAULT_MIN_FLIGHT_DURATION)
    val selectedMaxFlightDuration = createMutableLiveDataOf(DEFAULT_SELECTED_FLIGHT_DURATION)
    val uiSelectedStopsSelection = createMutableLiveDataOf(ExploreStopsOption.ANY)
    /**
     * The selected value is set synchronously rather than posted, so the isFilterOptionsHasChanged
     * and isFlightDurationHasChanged calls below already read the new position.
     */
    val onFlightDurationFilterChangeListener = object : HorizontalSlider.OnProgressChangeListener {
        override fun onProgressChanged(slider: HorizontalSlider) {
            updateFlightDurationText(slider.selectedMaxValue)
            filterState?.selectedFlightLength = slider.selectedMaxValue
            selectedMaxFlightDuration.value = slider.selectedMaxValue
            isDistanceFilterChanged.postValue(isFilterOptionsHasChanged())

            if (isFlightDurationHasChanged() && selectedMaxFlightDuration.value != null) {
                ExploreTracker.onFlightLengthFilterSet()
            }
        }
    }

    /**
     * When enabled, the stored stops option is forced to NONSTOP and the stops control is hidden;
     * when disabled, it is set back to ANY. In both cases the UI choice is reset to ANY.
     */
    var covidModeEnabled = false
        set(enabled) {
            field = enabled
            filterState?.selectedStops = if (enabled) ExploreStopsOption.NONSTOP else ExploreStopsOption.ANY
            uiSelectedStopsSelection.value = ExploreStopsOption.ANY
            stopsFilterVisible.value = !enabled
        }

    /**
     * Sets the first value synchronously, so readers see it straight away instead of after a
     * posted update lands.
     */
    private fun <E> createMutableLiveDataOf(value: E) = MutableLiveData<E>().apply { this.value = value }

    /**
     * Compares the state's bounds with the bounds last shown on the slider. For example, a new
     * range of 60 to 600 against the defaults of 0 and 0 gives true.
     */
    private fun distanceHasChanged(): Boolean =
        filterState?.minimumFlightLength != minFlightDuration.value || filterState?.maximumFlightLength != maxFlightDuration.value

    /**
     * A stops choice counts only while covid mode is off, because that mode fixes the stored stops
     * itself.
     */
    private fun isFilterOptionsHasChanged() =
        (isStopsSelectionHasChanged() && !covidModeEnabled) || isFlightDurationHasChanged()

    /**
     * Choosing the maximum means any duration, and 0 is the unset default, so neither counts. With
     * a maximum of 600, choosing 300 gives true and choosing 600 gives false.
     */
    private fun isFlightDurationHasChanged(): Boolean =
        selectedMaxFlightDuration.value != filterState?.maximumFlightLength && selectedMaxFlightDuration.value != 0

    /**
     * Checks only the choice in the panel against ANY, not the stored option.
     */
    private fun isStopsSelectionHasChanged(): Boolean =
        uiSelectedStopsSelection.value != ExploreStopsOption.ANY

    /**
     * The top of the range shows the any-duration label; any other value is formatted into the
     * under-duration string.
     */
    private fun updateFlightDurationText(flightDuration: Int) {
        val text: String = if (flightDuration == filterState?.maximumFlightLength) {
            context.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_DURATION)
        } else {
            context.getString(
                R.string.EXPLORE_HORIZONTAL_FILTERS_UNDER_FLIGHT_DURATION,
                flightDuration
            )
        }
        flightDurationText.postValue(text)
    }

    /**
     * Restores the stored stops option, so a choice that was never applied is dropped when the
     * panel closes.
     */
    fun hideFilterLayout() {
        uiSelectedStopsSelection.postValue(filterState?.selectedStops)
        isDistanceFilterSelected.postValue(false)
        distanceFilterVisibility.postValue(View.GONE)
    }

    /**
     * The stops choice is copied, and isDistanceFilterApplied raised, only when covid mode is off
     * and the choice differs from the stored one. The stored value then matches what
     * hideFilterLayout restores.
     */
    fun onApplyButtonClicked() {
        if (!covidModeEnabled && uiSelectedStopsSelection.value != filterState?.selectedStops) {
            uiSelectedStopsSelection.value?.let {
                filterState?.selectedStops = it
            }
            isDistanceFilterApplied.postValue(true)
        }

        hideFilterLayout()
        isDistanceFilterChanged.postValue(isFilterOptionsHasChanged())
    }

    /**
     * Toggles the panel. It reads the current value, so a posted change that has not yet landed is
     * not seen.
     */
    fun onFilterClicked() {
        if (isDistanceFilterSelected.value == true) {
            hideFilterLayout()
        } else {
            isDistanceFilterSelected.postValue(true)
            distanceFilterVisibility.postValue(View.VISIBLE)
        }
    }

    fun updateFilterState(exploreState: ExploreState) {
        filterState = exploreState.filterState

        filterState?.let {
            val shouldShowFlightDurationSlider: Boolean =
                it.maximumFlightLength > it.minimumFlightLength

            // The slider is reset only when the bounds changed and the range is not empty. With
            // bounds equal, for example 300 and 300, it keeps its old values and is hidden.
            val sliderReset = distanceHasChanged() && shouldShowFlightDurationSlider
            if (sliderReset) {
                selectedMaxFlightDuration.postValue(it.selectedFlightLength)
                uiSelectedStopsSelection.postValue(it.selectedStops)
                minFlightDuration.postValue(it.minimumFlightLength)
                maxFlightDuration.postValue(it.maximumFlightLength)
                updateFlightDurationText(it.selectedFlightLength)
            }

            // Values posted above land later, so this still reads the earlier slider value. A
            // nonzero earlier choice is copied into the new state unless the slider was reset above.
            if (!sliderReset && selectedMaxFlightDuration.value != 0 && it.selectedFlightLength != selectedMaxFlightDuration.value) {
                selectedMaxFlightDuration.value?.let { duration ->
                    it.selectedFlightLength = duration
                }
            }

            // This reads the current values, so anything posted above is not yet included.
            isDistanceFilterChanged.postValue(isFilterOptionsHasChanged())
            flightDurationVisibility.postValue(if (shouldShowFlightDurationSlider) View.VISIBLE else View.GONE)
        }
    }

    companion object {
        /**
         * A value of 0 means unset; the checks above treat a selected 0 as no choice.
         */
        const val DEFAULT_MAX_FLIGHT_DURATION = 0
        const val DEFAULT_MIN_FLIGHT_DURATION = 0
        const val DEFAULT_SELECTED_FLIGHT_DURATION = 0
    }
}
