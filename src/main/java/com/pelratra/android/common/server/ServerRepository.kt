package com.pelratra.android.common.server

import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.serverproperties.ServerStaticProperties

/**
 * Holds the selected server and two cached production server lists, each with its own cache-expiry
 * check.
 */
interface ServerRepository {
    /**
     * Both save methods accept null, and the matching getters return nullable lists.
     */
    fun saveProdServerList(prodServerList: List<ServerDomain>?)
    fun saveK4bProdServerList(k4bProdServerList: List<ServerDomain>?)

    fun getSelectedServer(): ServerConfig
    fun setSelectedServer(server: ServerConfig)
    fun updateSelectedServer(serverToSelect: ServerConfig)

    fun updateQACluster(cluster: ClusterBinding?)

    fun updateIsSslRequired(isSslRequired: Boolean)

    fun updateStaticProperties(staticProperties: ServerStaticProperties)

    fun setDefaultProdServer()

    fun getProdServerList(): List<ServerDomain>?
    fun getK4bProdServerList(): List<ServerDomain>?

    fun isProdServerListCacheExpired(): Boolean
    fun isK4BProdServerListCacheExpired(): Boolean
    fun isColdStart(): Boolean
}
