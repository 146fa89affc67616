/*
 * Runs whenever serverLiveData emits a ServerConfig. It reads the country name from
 * serversRepository.selectedServer rather than from the emitted config and writes that name to
 * selectedRegionText.
 */
package com.pelratra.android.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomainList

internal class RegionTextOnServerObserver(
    private val selectedRegionText: MediatorLiveData<String>,
    private val viewModel: ProfilePageViewModel,
    serverLiveData: ServerDomainList
) : Observer<ServerConfig> {
    override fun onChanged(server: ServerConfig) {
        selectedRegionText.value = viewModel.serversRepository.selectedServer.countryName
    }
}
