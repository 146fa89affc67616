/*
 * Fragment-scoped view model holding, as live data that starts empty, the header view model used
 * by the dates picker.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel

data class ExplodedHotelDealsFragmentModel(
    val datesPickerViewModel: MutableLiveData<HotelDetailsHeaderViewModel> = MutableLiveData()
) : ViewModel()
