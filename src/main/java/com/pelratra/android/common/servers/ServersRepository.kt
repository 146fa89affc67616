/*
 * Contract for the store of the currently selected server. It offers a synchronous snapshot of the
 * selection, production server lists, and operations that change the selection or related
 * settings. Some changes are plain calls; others report through Single, Maybe or Completable.
 * ServerSwitcher reads selectedServer before a change to detect an environment switch. After the
 * change completes, it reads selectedServer again to publish the country code, so the snapshot
 * must reflect the change by then.
 */
package com.pelratra.android.common.servers

import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.serverproperties.ServerStaticProperties
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface ServersRepository {
    val selectedServer: ServerConfig
    val prodServerList: Single<List<ServerDomain>>

    /**
     * A Maybe can complete with no list at all, which callers must handle apart from an empty
     * list.
     */
    fun getServerListMaybe(serverType: ServerType): Maybe<List<ServerDomain>>
    fun isProdServerListNotEmpty(): Boolean
    fun isServerAlreadySelected(): Boolean
    /**
     * Synchronous, unlike the other selection changes; ServerSwitcher ignores the returned config.
     */
    fun setDefaultProdServer(): ServerConfig

    fun setBestMatchingServer(
        bestMatchingLocale: String,
        currentLocale: String,
        currentPhoneLocale: String
    ): Single<ServerConfig>

    fun updateSelectedServerToBusinessDomain(): Completable

    fun updateSelectedServerToRegularDomain(): Completable

    fun updateProdServerListIfNeeded(): Single<List<ServerDomain>>

    fun updateK4bProdServerListIfNeeded(): Single<List<ServerDomain>>

    fun updateSelectedServer(
        serverToSelect: ServerDomain,
        serverType: ServerType,
        isUserDefinedServer: Boolean,
        legalConfig: LegalLinks
    ): Single<ServerConfig>

    fun updateStaticProperties(): Single<ServerStaticProperties>

    fun updateQACluster(cluster: ClusterBinding)

    fun updateIsSslRequired(isSslRequired: Boolean)
}
