/*
 * Merges the cross-sell and by-property-type poll states into a single CrossSellState stream. It
 * emits a fresh pair whenever either source changes.
 */
package com.pelratra.android.hotels.search

import androidx.lifecycle.MediatorLiveData

import com.pelratra.android.search.hotels.model.HotelSearchState

class CrossSellMediator (
    private val crossSell: CrossSellLiveData,
    private val byPropertyType: ByPropertyTypeLiveData
) : MediatorLiveData<CrossSellState>() {

    init {
        // Each emission is paired with the other source's current value, which stays null until
        // that source has emitted.
        addSource(crossSell) { crossSell: HotelSearchState? ->
            onSearchesUpdated(crossSell, byPropertyType.value)
        }
        addSource(byPropertyType) { byPropertyType: HotelSearchState? ->
            onSearchesUpdated(crossSell.value, byPropertyType)
        }
    }

    private fun onSearchesUpdated(crossSell: HotelSearchState?, byPropertyType: HotelSearchState?) {
        value = CrossSellState(crossSell, byPropertyType)
    }
}
