/*
 * When paymentMethodsRowVisible changes, sets the mediator true only if the new flag is true and
 * the view model's payment methods text is neither null nor blank.
 */
package com.pelratra.android.profile.preferences

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class PaymentMethodsVisibilityObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: PreferencesViewModel
) : Observer<Boolean> {

    override fun onChanged(newVisibility: Boolean) {
        val paymentMethods = viewModel.paymentMethods.value
        mediator.value = !paymentMethods.isNullOrBlank() && newVisibility
    }

}
