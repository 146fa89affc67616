package com.pelratra.android.frontdoor.searchforms.car

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Sets liveData to true if value is true or the car types are visible.
 */
internal class CarTypesVisibilityObserver internal constructor(private val liveData: MutableLiveData<Boolean>, private val viewModel: CarSearchFormViewModel) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // A null value throws; a null carTypesVisible counts as hidden, so only value decides
        // then.
        liveData.value = value!! || viewModel.carTypesVisible.value == true
    }

}
