/*
 * Ignores the new at-home row value and recomputes featuresSectionVisible from the current values
 * of all three feature row flags, using isFeatureSectionCanBeDisplayed.
 */
package com.pelratra.android.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class FeatureSectionAtHomeObserver(
    private val featuresSectionVisible: MediatorLiveData<Boolean>,
    private val viewModel: ProfilePageViewModel
) : Observer<Boolean> {
    override fun onChanged(visible: Boolean) {
        featuresSectionVisible.value = viewModel.isFeatureSectionCanBeDisplayed()
    }
}
