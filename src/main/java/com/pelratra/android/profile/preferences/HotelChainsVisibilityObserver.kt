/*
 * When hotelChainsRowVisible changes, sets the mediator true only if the new flag is true and the
 * view model's hotel chains text is non-blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class HotelChainsVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val hotelChains = viewModel.hotelChains.value
        mediator.value = !hotelChains.isNullOrBlank() && newVisibility
    }

}
