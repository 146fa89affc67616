/*
 * Observes the currency preference and ignores the emitted string. On every change it asks the
 * view model to reload the currency row into the given mediator.
 */
package com.pelratra.android.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class CurrencyRowChangeObserver(
    private val selectedCurrencyText: MediatorLiveData<String>,
    private val viewModel: ProfilePageViewModel
) : Observer<String> {
    override fun onChanged(currency: String) {
        viewModel.updateCurrencyRow(selectedCurrencyText)
    }
}
