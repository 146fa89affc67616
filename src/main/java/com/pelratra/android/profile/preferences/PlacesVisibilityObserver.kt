/*
 * When placesRowVisible changes, sets the mediator true only if the new flag is true and the view
 * model's places text is non-blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class PlacesVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val places = viewModel.places.value
        mediator.value = !places.isNullOrBlank() && newVisibility
    }

}
