/*
 * When bookingSitesRowVisible changes, sets the mediator true only if the new flag is true and the
 * view model's booking sites text is non-blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class BookingSitesVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val bookingSites = viewModel.bookingSites.value
        mediator.value = !bookingSites.isNullOrBlank() && newVisibility
    }

}
