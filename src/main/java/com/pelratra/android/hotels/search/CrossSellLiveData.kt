package com.pelratra.android.hotels.search

import androidx.lifecycle.MutableLiveData

import com.pelratra.android.search.hotels.model.HotelSearchState

/**
 * Marker class for live data holding cross-sell poll state.
 */
class CrossSellLiveData : MutableLiveData<HotelSearchState>()
