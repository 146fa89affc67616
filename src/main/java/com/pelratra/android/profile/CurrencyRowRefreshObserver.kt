/*
 * Observes the page refresh event and ignores the Unit. It reloads the currency row text through
 * ProfilePageViewModel.updateCurrencyRow.
 */
package com.pelratra.android.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class CurrencyRowRefreshObserver(
    private val selectedCurrencyText: MediatorLiveData<String>,
    private val viewModel: ProfilePageViewModel
) : Observer<Unit?> {
    override fun onChanged(unit: Unit?) {
        viewModel.updateCurrencyRow(selectedCurrencyText)
    }
}
