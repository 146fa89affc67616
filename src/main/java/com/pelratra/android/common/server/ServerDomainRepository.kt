/*
 * Stores the selected server and two production server lists in one private preferences file, read
 * and written as JSON through the given Gson. The selected server is read from a memory copy
 * first, then from preferences, then built as the default production server. Every update method
 * goes through the synchronized setter, so each change is both cached and persisted. Lists are
 * parsed again on each read, and unreadable JSON counts as no list.
 */
package com.pelratra.android.common.server

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.serverproperties.ServerStaticProperties
import java.util.concurrent.TimeUnit

/**
 * Keeps the selected server and the cached production server lists in shared preferences, as JSON.
 * A cached list expires one day after it was saved.
 */
class ServerDomainRepository(context: Context, private val gson: Gson) : ServerRepository {

    companion object {
        private const val PREFERENCES_NAME = "com.pelratra.android.common.server.ServerDomainRepository"
        private const val KEY_SELECTED_SERVER = "ServerDomainRepository.KEY_SELECTED_SERVER"
        private const val KEY_PROD_SERVER_LIST = "ServerDomainRepository.KEY_PROD_SERVER_LIST"
        private const val KEY_PROD_SERVER_LIST_SAVED_AT = "ServerDomainRepository.KEY_PROD_SERVER_LIST_SAVED_AT"
        private const val KEY_K4B_PROD_SERVER_LIST = "ServerDomainRepository.KEY_K4B_PROD_SERVER_LIST"
        private const val KEY_K4B_PROD_SERVER_LIST_SAVED_AT = "ServerDomainRepository.KEY_K4B_PROD_SERVER_LIST_SAVED_AT"
        /**
         * One day is 86,400,000 ms.
         */
        private val SERVER_LIST_CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(1)
    }

    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Filled on the first read and replaced by every write, so later reads skip preferences. It is
     * only touched inside the synchronized accessors.
     */
    private var cachedSelectedServer: ServerConfig? = null

    /**
     * The list and its save time go in one edit, so they are applied together. Gson writes a null
     * list as "null", which reads back as null and so as an empty list.
     */
    override fun saveProdServerList(prodServerList: List<ServerDomain>?) {
        preferences.edit()
            .putString(KEY_PROD_SERVER_LIST, gson.toJson(prodServerList, ServerListTypeTokenOne().type))
            .putLong(KEY_PROD_SERVER_LIST_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    override fun saveK4bProdServerList(k4bProdServerList: List<ServerDomain>?) {
        preferences.edit()
            .putString(KEY_K4B_PROD_SERVER_LIST, gson.toJson(k4bProdServerList, ServerListTypeTokenTwo().type))
            .putLong(KEY_K4B_PROD_SERVER_LIST_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    /**
     * Without a stored selection, this is the default production server.
     */
    override var selectedServer: ServerConfig
        @Synchronized get() {
            cachedSelectedServer?.let { return it }
            val stored = readSelectedServer()
            // The default is cached but not written, so isColdStart stays true until something
            // assigns a server.
            return (stored ?: defaultProdServer()).also { cachedSelectedServer = it }
        }
        @Synchronized set(server) {
            cachedSelectedServer = server
            // The memory copy is set before the asynchronous apply, so reads see the new server at
            // once.
            preferences.edit().putString(KEY_SELECTED_SERVER, gson.toJson(server)).apply()
        }

    override fun updateSelectedServer(serverToSelect: ServerConfig) {
        selectedServer = serverToSelect
    }

    /**
     * Locking the whole read-copy-write stops two concurrent updates from each copying the old
     * value and losing the other's change.
     */
    @Synchronized
    override fun updateQACluster(cluster: ClusterBinding?) {
        // A null cluster is stored as AUTO.
        selectedServer = selectedServer.copy(qaCluster = cluster ?: ClusterBinding.AUTO)
    }

    @Synchronized
    override fun updateIsSslRequired(isSslRequired: Boolean) {
        selectedServer = selectedServer.copy(isSslRequired = isSslRequired)
    }

    @Synchronized
    override fun updateStaticProperties(staticProperties: ServerStaticProperties) {
        selectedServer = selectedServer.copy(staticProperties = staticProperties)
    }

    /**
     * Unlike the fallback in the getter, this stores the default and so ends the cold start.
     */
    override fun setDefaultProdServer() {
        selectedServer = defaultProdServer()
    }

    override val prodServerList: List<ServerDomain>
        get() = readServerList(KEY_PROD_SERVER_LIST, ServerListTypeTokenThree()).orEmpty()

    override val k4bProdServerList: List<ServerDomain>
        get() = readServerList(KEY_K4B_PROD_SERVER_LIST, ServerListTypeTokenFour()).orEmpty()

    /**
     * Only a cached list can expire; with no list there is nothing to refresh from.
     */
    override val isProdServerListCacheExpired: Boolean
        get() = prodServerList.isNotEmpty() && isExpired(KEY_PROD_SERVER_LIST_SAVED_AT)

    override val isK4BProdServerListCacheExpired: Boolean
        get() = k4bProdServerList.isNotEmpty() && isExpired(KEY_K4B_PROD_SERVER_LIST_SAVED_AT)

    /**
     * True until a server has been selected and stored.
     */
    override val isColdStart: Boolean
        get() = !preferences.contains(KEY_SELECTED_SERVER)

    private fun isExpired(savedAtKey: String): Boolean {
        val savedAt = preferences.getLong(savedAtKey, 0L)
        // A missing save time reads as 0, which makes any list expired. For example, saved at
        // 1,000 and read at 86,401,001, the age is 86,400,001, which is more than 86,400,000, so
        // the list is expired. An age of exactly one day is not expired.
        return System.currentTimeMillis() - savedAt > SERVER_LIST_CACHE_DURATION_MILLIS
    }

    private fun readServerList(key: String, typeToken: com.google.gson.reflect.TypeToken<List<ServerDomain>>): List<ServerDomain>? {
        val json = preferences.getString(key, null) ?: return null
        // Bad JSON is reported and treated as absent, so the list properties fall back to empty.
        return try {
            gson.fromJson(json, typeToken.type)
        } catch (e: RuntimeException) {
            CrashReporter.crashlytics(e)
            null
        }
    }

    private fun readSelectedServer(): ServerConfig? {
        val json = preferences.getString(KEY_SELECTED_SERVER, null) ?: return null
        // A stored server that cannot be parsed is reported, and the getter falls back to the
        // default server.
        return try {
            gson.fromJson(json, ServerConfig::class.java)
        } catch (e: RuntimeException) {
            CrashReporter.crashlytics(e)
            null
        }
    }

    private fun defaultProdServer(): ServerConfig {
        // The domain and country come from the field values of a ServerDomain made with no
        // arguments.
        val defaultDomain = ServerDomain()
        return ServerConfig(
            domain = defaultDomain.domain,
            serverType = ServerType.PRODUCTION,
            countryCode = defaultDomain.countryCode,
            countryName = defaultDomain.countryName
        )
    }
}
