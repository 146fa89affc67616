/*
 * Gives a server selection screen its starting page and a one-shot selection event.
 */
package com.pelratra.android.preferences.site

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import org.koin.core.component.inject

class ServerSelectionViewModel(app: Application) : BaseViewModel(app) {

    private val serversRepository by inject<ServersRepository>()
    /**
     * Read once at construction as the selected server type's ordinal, so it follows that enum's
     * declaration order.
     */
    val startingPage = serversRepository.selectedServer.serverType.ordinal
    val serverSelectedEvent = SingleLiveEvent<ServerSelectionEvent>()
}
