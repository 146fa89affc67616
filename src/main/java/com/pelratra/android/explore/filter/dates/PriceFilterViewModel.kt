/*
 * Drives a price slider filter by mirroring an ExploreFilterState's price range into LiveData that
 * a view observes, and writing the slider's chosen maximum back into that state. updateFilterState
 * copies the state's minimum and cap or maximum into the slider bounds and picks an initial
 * selection. The slider listener sends each move through handleSelectedMaxPrice, which builds the
 * title, sets the changed flag and stores the value in the held state. The click handlers only
 * toggle whether the filter panel is shown, so updateFilterState must run first or titles fall
 * back to the null-cap branch.
 */
package com.pelratra.android.explore.filter.dates

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.swoodoo.R
import kotlin.math.roundToInt

class PriceFilterViewModel(private val appContext: Context) : PriceFilterModel {

    override val filterNameText: MutableLiveData<String> = appContext.getString(R.string.filters_sort_title_price).createMutableLiveDataOf()

    override val isPriceFilterSelected: MutableLiveData<Boolean> = false.createMutableLiveDataOf()
    override val isPriceFilterChanged: MutableLiveData<Boolean> = false.createMutableLiveDataOf()
    override val priceFilterLayoutVisibility: MutableLiveData<Int> = View.GONE.createMutableLiveDataOf()
    override val minFlightPrice = DEFAULT_FLIGHT_MIN_PRICE.createMutableLiveDataOf()
    override val maxFlightPrice = DEFAULT_FLIGHT_MAX_PRICE.createMutableLiveDataOf()
    override val selectedMaxFlightPrice = DEFAULT_SELECTED_MAX_FLIGHT_PRICE.createMutableLiveDataOf()
    override val priceFilterLayoutTitle: MutableLiveData<String> =
        appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_PRICE).createMutableLiveDataOf()

    override val priceFilterVisibility = View.VISIBLE.createMutableLiveDataOf()

    override val onPriceFilterChangeListener: HorizontalSlider.OnProgressChangeListener =
        object : HorizontalSlider.OnProgressChangeListener {
            override fun onProgressChanged(slider: HorizontalSlider) {
                handleSelectedMaxPrice(slider.selectedMaxValue)
            }
        }

    /**
     * Held so that slider callbacks can write selectedPrice back into the same state object that
     * was last passed in.
     */
    private var filterState: ExploreFilterState? = null

    override fun updateFilterState(filterState: ExploreFilterState?) {
        this.filterState = filterState
        filterState?.apply {
            // Equal bounds count as invalid, which skips the range update and hides the whole
            // filter at the end.
            val pricesAreValid = maximumPrice > minimumPrice
            val existingMaxPrice = maxFlightPrice.value
            val updatedMaxPrice = priceFilterCap?.roundToInt()
            // A new cap resets the selection to that cap; otherwise the state's stored selection
            // is kept.
            val selectedMaxPrice = if (updatedMaxPrice != existingMaxPrice) priceFilterCap.toInt() else selectedPrice
            if (pricesHaveChanged() && pricesAreValid) {
                val previousMaxPrice = maxFlightPrice.value
                minFlightPrice.value = minimumPrice
                maxFlightPrice.value = priceFilterCap?.toInt() ?: maximumPrice
                // Zero acts as the "nothing chosen yet" marker, so a first load or a moved upper
                // bound re-seeds the selection.
                if (selectedMaxFlightPrice.value == DEFAULT_SELECTED_MAX_FLIGHT_PRICE || previousMaxPrice != maxFlightPrice.value) {
                    handleSelectedMaxPrice(selectedMaxPrice)
                    // handleSelectedMaxPrice only posts its values, so this synchronous set lets
                    // the check below see the new selection at once.
                    selectedMaxFlightPrice.value = selectedMaxPrice
                }
            }
            // Pushes a slider selection that differs from the state back into the state, for
            // example one made before this state object arrived.
            if (selectedMaxFlightPrice.value != DEFAULT_SELECTED_MAX_FLIGHT_PRICE && selectedMaxFlightPrice.value != selectedPrice) {
                selectedMaxFlightPrice.value?.let { selectedPrice = it }
                selectedMaxFlightPrice.value = selectedPrice
            }
            priceFilterVisibility.value = if (pricesAreValid) View.VISIBLE else View.GONE
        }
    }

    /**
     * Compares the state's bounds with the LiveData bounds, using the cap in preference to
     * maximumPrice just as the update above does.
     */
    private fun pricesHaveChanged() =
        filterState?.minimumPrice != minFlightPrice.value ||
                (filterState?.priceFilterCap?.toInt() ?: filterState?.maximumPrice) != maxFlightPrice.value

    /**
     * With cap 500, a value of 500 gives the "any price" title and changed=false; 300 gives the
     * "under" title with 300 formatted, changed=true, and a tracking event.
     */
    override fun handleSelectedMaxPrice(selectedMaxValue: Int) {
        val capPrice = filterState?.priceFilterCap?.toInt() ?: filterState?.maximumPrice
        val title = if (capPrice != null && selectedMaxValue == capPrice) {
            appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_PRICE)
        } else {
            val maxPrice = org.koin.java.KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRounded(selectedMaxValue)
            appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_UNDER_PRICE, maxPrice)
        }
        priceFilterLayoutTitle.postValue(title)
        // With no state there is no cap, so any value counts as a change.
        val priceFilterChanged = capPrice == null || selectedMaxValue != capPrice
        isPriceFilterChanged.postValue(priceFilterChanged)
        filterState?.selectedPrice = selectedMaxValue
        selectedMaxFlightPrice.postValue(selectedMaxValue)

        // This reads the value from before the post above, so it is only null if the LiveData was
        // never given one.
        if (priceFilterChanged && selectedMaxFlightPrice.value != null) {
            ExploreTracker.onPriceFilterSet()
        }
    }

    override fun onFilterClicked() {
        if (isPriceFilterSelected.value == true) {
            hideFilterLayout()
        } else {
            isPriceFilterSelected.postValue(true)
            priceFilterLayoutVisibility.postValue(View.VISIBLE)
        }
    }

    override fun onDoneButtonClicked() {
        hideFilterLayout()
    }

    override fun hideFilterLayout() {
        isPriceFilterSelected.postValue(false)
        priceFilterLayoutVisibility.postValue(View.GONE)
    }

    /**
     * Sets the value synchronously so observers get the initial value on their first read;
     * LiveData only allows setValue on the main thread.
     */
    fun <E> E.createMutableLiveDataOf(): MutableLiveData<E> {
        val result = MutableLiveData<E>()
        result.value = this
        return result
    }

    companion object {
        @JvmField
        val DEFAULT_FLIGHT_MIN_PRICE = 0

        @JvmField
        val DEFAULT_FLIGHT_MAX_PRICE = 0

        @JvmField
        val DEFAULT_SELECTED_MAX_FLIGHT_PRICE = 0
    }
}
