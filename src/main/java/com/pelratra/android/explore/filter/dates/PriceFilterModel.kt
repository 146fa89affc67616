/*
 * Declares the price panel's contract: LiveData for the price slider bounds, the selected maximum,
 * the titles and the visibility, plus the same open, close and update calls used by the other
 * panels. FilterPanelViewModel only uses it through this interface.
 */
package com.pelratra.android.explore.filter.dates

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.explore.ExploreFilterState

interface PriceFilterModel {
    val isPriceFilterChanged: MutableLiveData<Boolean>
    val isPriceFilterSelected: MutableLiveData<Boolean>
    val minFlightPrice: MutableLiveData<Int>
    val maxFlightPrice: MutableLiveData<Int>
    val selectedMaxFlightPrice: MutableLiveData<Int>
    val onPriceFilterChangeListener: HorizontalSlider.OnProgressChangeListener
    val priceFilterLayoutTitle: MutableLiveData<String>
    val priceFilterLayoutVisibility: MutableLiveData<Int>
    val priceFilterVisibility: MutableLiveData<Int>
    val filterNameText: MutableLiveData<String>
    fun hideFilterLayout()
    fun handleSelectedMaxPrice(selectedMaxValue: Int)
    fun onDoneButtonClicked()
    fun onFilterClicked()
    /**
     * Takes the filter state, which may be null, rather than the whole ExploreState.
     */
    fun updateFilterState(filterState: ExploreFilterState?)
}
