/*
 * Recomputes the travelers text visibility when that text changes: true only for non-blank text
 * while travelersRowVisible holds true.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class TravelersTextObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<String?> {

    override fun onChanged(newText: String?) {
        mediator.value = newText?.isNotBlank() ?: false && viewModel.travelersRowVisible.value == true
    }

}
