package com.pelratra.android.hotels.search

import androidx.lifecycle.LiveData

import com.pelratra.android.search.hotels.model.HotelSearchState

/**
 * Base live data class for hotel poll state.
 */
open class HotelSearchLiveData : LiveData<HotelSearchState>()
