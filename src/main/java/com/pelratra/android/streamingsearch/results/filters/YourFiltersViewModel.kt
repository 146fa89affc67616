/*
 * Shared ViewModel holding the current applied filter entries as observable LiveData, which has no
 * value until one is set.
 */
package com.pelratra.android.streamingsearch.results.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

class YourFiltersViewModel : ViewModel() {
    val yourFiltersState = MutableLiveData<List<StreamingPollYourFiltersEntry>>()
}
