/*
 * On each page refresh event, ignores the Unit and sets selectedRegionText to the country name of
 * the server currently selected in the view model's serversRepository.
 */
package com.pelratra.android.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.common.models.ServerDomainList

internal class RegionTextOnRefreshObserver(
    private val selectedRegionText: MediatorLiveData<String>,
    private val viewModel: ProfilePageViewModel,
    serverLiveData: ServerDomainList
) : Observer<Unit?> {
    override fun onChanged(unit: Unit?) {
        selectedRegionText.value = viewModel.serversRepository.selectedServer.countryName
    }
}
