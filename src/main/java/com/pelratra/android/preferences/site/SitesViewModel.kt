/*
 * Loads the servers of one type into SiteListItem rows, marking the currently selected one. A row
 * tap posts its type and domain on serverSelectedEvent. The loading indicator is the inverse of
 * sitesVisibility, which turns visible once a load ends.
 */
package com.pelratra.android.preferences.site

import android.app.Application
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.ServerType
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.inject

class SitesViewModel(app: Application) : BaseViewModel(app) {

    private val serversRepository by inject<ServersRepository>()
    private val schedulersProvider by inject<SchedulersProvider>()
    private var loadDisposable: Disposable? = null

    /**
     * The click lambda captures this row's type and domain, so a tap emits exactly that pair.
     */
    private fun toListItem(serverDomain: ServerDomain, selectedServer: ServerConfig, serverType: ServerType): ListItem = SiteListItem(
            { serverSelectedEvent.value = Pair(serverType, serverDomain) },
            serverDomain.isSelectedServer(selectedServer, serverType),
            serverDomain.countryName,
            serverDomain.domain)

    // development servers are matched by country name, all others by country code
    private fun ServerDomain.isSelectedServer(selectedServer: ServerConfig, serverType: ServerType) =
            if (serverType == ServerType.DEVELOPMENT) {
                // Both branches also require the server type to match, so a same-country server of
                // another type is not marked.
                selectedServer.countryName == countryName && serverType == selectedServer.serverType
            } else {
                selectedServer.countryCode == countryCode && serverType == selectedServer.serverType
            }

    val sites: LiveData<List<ListItem>> = MutableLiveData(emptyList())
    val sitesVisibility: LiveData<Int> = MutableLiveData(GONE)
    /**
     * VISIBLE sites give GONE; GONE, the initial value, gives VISIBLE, so loading shows until the
     * first load ends.
     */
    val loadingVisibility: LiveData<Int> = sitesVisibility.map {
        when (it) {
            VISIBLE -> GONE
            else -> VISIBLE
        }
    }
    val serverSelectedEvent = SingleLiveEvent<Pair<ServerType, ServerDomain>>()

    fun setup(serverType: ServerType) {
        // Read once here, so the marked row reflects the selection at load time, not later
        // changes.
        val selectedServer = serversRepository.selectedServer
        loadDisposable?.dispose()
        // Fetched on io, mapped to rows on computation, delivered on main. An error is reported
        // and, like an empty completion, clears the list. doFinally reveals the list after any
        // outcome, including disposal.
        loadDisposable = serversRepository.getServerListMaybe(serverType)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.computation())
                .map { servers -> servers.map { server -> toListItem(server, selectedServer, serverType) } }
                .observeOn(schedulersProvider.main())
                .doFinally { (sitesVisibility as MutableLiveData<Int>).value = VISIBLE }
                .subscribe({ serverList ->
                    (sites as MutableLiveData<List<ListItem>>).value = serverList
                }, { throwable ->
                    CrashReporter.crashlytics(throwable)
                    (sites as MutableLiveData<List<ListItem>>).value = emptyList()
                }, {
                    (sites as MutableLiveData<List<ListItem>>).value = emptyList()
                })
    }

    override fun onCleared() {
        loadDisposable?.dispose()
        loadDisposable = null
        super.onCleared()
    }
}
