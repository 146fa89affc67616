/*
 * Defines the storage contract for server settings: the production and K4B production server lists
 * with their cache-expiry flags, the selected server, the QA cluster binding, the SSL requirement,
 * static properties and a cold-start flag. Callers write through the save and update methods and
 * read back through the matching properties.
 */
package com.pelratra.android.common.server

import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.serverproperties.ServerStaticProperties

interface ServerRepository {
    /**
     * Both save methods accept null; the matching lists are empty when nothing is stored.
     */
    fun saveProdServerList(prodServerList: List<ServerDomain>?)
    fun saveK4bProdServerList(k4bProdServerList: List<ServerDomain>?)

    var selectedServer: ServerConfig
    fun updateSelectedServer(serverToSelect: ServerConfig)

    fun updateQACluster(cluster: ClusterBinding?)

    fun updateIsSslRequired(isSslRequired: Boolean)

    fun updateStaticProperties(staticProperties: ServerStaticProperties)

    fun setDefaultProdServer()

    val prodServerList: List<ServerDomain>
    val k4bProdServerList: List<ServerDomain>

    val isProdServerListCacheExpired: Boolean
    val isK4BProdServerListCacheExpired: Boolean
    val isColdStart: Boolean
}
