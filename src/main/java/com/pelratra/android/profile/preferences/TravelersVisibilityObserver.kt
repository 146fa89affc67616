/*
 * When travelersRowVisible changes, sets the mediator true only if the new flag is true and the
 * view model's travelers text is neither null nor blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class TravelersVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val travelers = viewModel.travelers.value
        mediator.value = !travelers.isNullOrBlank() && newVisibility
    }

}
