/*
 * Backs the custom server form. setup loads the production server list and preselects the country
 * and legal config that match the currently selected server. The spinner listeners then update
 * those indices. onSubmitClicked turns the typed domain and the chosen indices into a ServerDomain
 * plus LegalLinks and sends them out once through onSubmitEvent. If submit runs before setup
 * delivers servers, the country fields end up as empty strings.
 */
package com.pelratra.android.preferences.site

import android.app.Application
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.preferences.LegalLinks
import org.koin.core.component.inject

class SiteSettingsViewModel(app: Application) : BaseViewModel(app) {
    private val serversRepository by inject<ServersRepository>()
    private val schedulersProvider by inject<SchedulersProvider>()
    private val prodServers = MutableLiveData<List<ServerDomain>>()
    val domain = MutableLiveData<String>()
    /**
     * Exposed read-only; only this class writes it, by casting back to MutableLiveData.
     */
    val selectedCountryIndex: LiveData<Int> = MutableLiveData(0)
    val selectedLegalConfigIndex: LiveData<Int> = MutableLiveData(0)
    /**
     * Mirrors prodServers in the same order, so a spinner position is also an index into the
     * server list.
     */
    val countryOptions: LiveData<List<String>> = prodServers.map { servers -> servers.orEmpty().map { it.countryName } }
    val legalConfigOptions: List<String> = LegalLinks.values().map { it.name }
    val onSubmitEvent = SingleLiveEvent<CustomServerSelectionEvent>()

    fun onSubmitClicked() {
        val servers = prodServers.value.orEmpty()
        // An index past the end falls back to the first server. An empty list gives null, and the
        // country, code and currency then become empty strings.
        val selectedServer = selectedCountryIndex.value?.let { servers.getOrNull(it) } ?: servers.firstOrNull()
        val domain = domain.value.orEmpty().let {
            if (it.startsWith("http://") || it.startsWith("https://")) {
                it
            } else {
                "https://$it"
            }
        }
        val serverDomain = ServerDomain(domain, selectedServer?.countryName.orEmpty(), selectedServer?.countryCode.orEmpty(), selectedServer?.currencyCode.orEmpty(), false)
        val legalConfigIndex = selectedLegalConfigIndex.value ?: 0
        val legalConfig = LegalLinks.values()[legalConfigIndex]

        onSubmitEvent.value = CustomServerSelectionEvent(serverDomain, legalConfig)
    }

    fun setup() {
        val server = serversRepository.selectedServer
        // If the current legal config is not found, indexOf gives -1 and this falls back to the
        // first entry.
        val selectedLegalConfigIndex = LegalLinks.values().indexOf(server.legalConfig).takeIf { it >= 0 } ?: 0
        // The list is fetched on the io scheduler; all LiveData writes happen in the callback on
        // the main scheduler.
        serversRepository.prodServerList
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ servers ->
                domain.value = server.domain
                (selectedCountryIndex as MutableLiveData<Int>).value = servers.indexOfFirst { it.countryCode == server.countryCode }.takeIf { it != -1 } ?: 0
                (this.selectedLegalConfigIndex as MutableLiveData<Int>).value = selectedLegalConfigIndex
                // Set last, so both selected indices are already in place when countryOptions
                // sends out the new list.
                prodServers.value = servers
            }, RxUtils.rx3LogExceptions())
    }

    /**
     * Writes the spinner position straight into selectedCountryIndex, which onSubmitClicked uses
     * to index prodServers.
     */
    val onCountrySelected = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            (selectedCountryIndex as MutableLiveData<Int>).value = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Positions follow legalConfigOptions, which lists LegalLinks.values() in order, so
     * onSubmitClicked can index that array directly.
     */
    val onLegalConfigSelected = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            (selectedLegalConfigIndex as MutableLiveData<Int>).value = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
