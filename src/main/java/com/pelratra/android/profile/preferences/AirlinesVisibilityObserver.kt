/*
 * When airlinesRowVisible changes, sets the mediator true only if the new flag is true and the
 * view model's airlines text is non-blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class AirlinesVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val airlines = viewModel.airlines.value
        mediator.value = !airlines.isNullOrBlank() && newVisibility
    }

}
