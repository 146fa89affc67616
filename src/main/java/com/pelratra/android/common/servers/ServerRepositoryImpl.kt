/*
 * Keeps the app's selected backend server and the lists of servers it can pick from, with
 * persistence handed to the injected ServerRepository storage. Server lists come from storage
 * caches or from ServerApi services that ServiceFactory builds for a given base URL, and are
 * returned as RxJava Single or Maybe streams. Selecting a server writes a new ServerConfig to
 * storage, then fetches that server's static properties, saves them and refreshes
 * StaticPropertiesLiveData. The business and regular domain switches find the entry that shares
 * the current country code and rewrite the stored selection. Some storage work runs when a method
 * is called, not on subscription: updateSelectedServer stores the new selection before its
 * returned Single is ever subscribed.
 */
package com.pelratra.android.common.servers

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.common.api.ServerApi
import com.pelratra.android.common.device.ServerUrlProvider
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.common.server.ServerRepository
import com.pelratra.android.common.settings.CommonSettingsImpl
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.locale.LocaleSelectionTracker
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.preferences.server.StaticPropertiesLiveData
import com.pelratra.android.serverproperties.ServerStaticProperties
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

/**
 * Implements ServersRepository on top of ServerRepository storage; it holds no mutable state of
 * its own, so every read goes back to storage.
 */
class ServersRepositoryImpl(
        private val appContext: Context,
        private val storage: ServerRepository,
        private val staticPropertiesLiveData: StaticPropertiesLiveData,
        private val utils: ServerUrlProvider,
        private val localeSelectionTracker: LocaleSelectionTracker
) : ServersRepository {

    companion object {
        /**
         * Compared against a literal by the cluster and dev list getters to decide whether they
         * emit a list or complete empty.
         */
        private const val KAYAK = "mainBrandFree"
        const val DOMAIN_K4B_PROD = "business.example"
        /**
         * Upper bound for the B, M and PC list requests; when it is exceeded the Maybe completes
         * empty instead of failing.
         */
        private const val SERVER_REQUEST_TIMEOUT_SECONDS = 20L
    }

    // Refreshes background jobs and asks the drawer to update after a domain switch
    private fun notifyListeners() {
        // Called only after the stored selection has been rewritten, so the drawer broadcast
        // reflects the new domain.
        FeaturesManager.get().Feature_Services_Background_Jobs()
        LocalBroadcastManager.getInstance(appContext)
            .sendBroadcast(Intent("AccountPreferencesService.ACTION_UPDATE_DRAWER"))
    }

    /**
     * A new Single is built on each access, and the cache is read only when it is subscribed.
     */
    override val prodServerList: Single<List<ServerDomain>> get() {
        return Single.fromCallable {
            // The K4B cache is read when the current selection is a K4B domain; otherwise the
            // production cache is used.
            if (selectedServer.isK4BDomain) {
                storage.k4bProdServerList
            } else {
                storage.prodServerList
            }
        }.flatMap { cachedServerList: List<ServerDomain> ->
            if (cachedServerList.isNotEmpty()) {
                Single.just(cachedServerList)
            } else if (NetworkUtils.deviceIsOnline(appContext)) {
                // The fetch goes through the Koin-provided ServerApi, and its result is always
                // saved into the production cache, even when the K4B cache was the one found
                // empty.
                KoinJavaComponent.get<ServerApi>(ServerApi::class.java).serverList
                    .doOnSuccess { serverList: List<ServerDomain> -> storage.saveProdServerList(serverList) }
            } else {
                // An empty cache while the device is offline yields an empty list rather than an
                // error; callers such as prodServerListMaybe and setBestMatchingServer must handle
                // that case.
                Single.just(emptyList())
            }
        }
    }

    override val selectedServer: ServerConfig get() {
        return storage.selectedServer
    }

    override fun getServerListMaybe(serverType: ServerType): Maybe<List<ServerDomain>> {
        return when (serverType) {
            // Any empty production list is filtered out, so callers receive completion with no
            // value rather than an empty list.
            ServerType.PRODUCTION -> prodServerListMaybe
            ServerType.DEVELOPMENT -> devServerListMaybe
            ServerType.CLUSTER -> clusterServerListMaybe
            ServerType.B -> bServerListMaybe
            ServerType.M -> mServerListMaybe
            ServerType.PC -> pcServerListMaybe
            // Custom servers have no list to offer, so the Maybe completes at once.
            ServerType.CUSTOM -> Maybe.empty()
        }
    }

    private val prodServerListMaybe: Maybe<List<ServerDomain>>
        get() = prodServerList.filter(NonEmptyServerListFilter)

    override fun isProdServerListNotEmpty(): Boolean {
        // Reads only the production cache, whatever domain is currently selected, and makes no
        // network call.
        return storage.prodServerList.isNotEmpty()
    }

    override fun isServerAlreadySelected(): Boolean {
        // A server counts as already selected once storage no longer reports a cold start.
        return !storage.isColdStart
    }

    /**
     * Picks the first production-list entry whose countryCode equals the given code, records how
     * the country was resolved, and selects that entry as a non-user-defined production server
     * with default legal links.
     */
    override fun setBestMatchingServer(
            countryCode: String,
            source: String,
            countryResolutionMethod: String
    ): Single<ServerConfig> {
        return prodServerList
            .flatMap { serverList: List<ServerDomain> ->
                val domainByCountryCode = serverList
                    .firstOrNull { it.countryCode == countryCode }
                if (domainByCountryCode != null) {
                    localeSelectionTracker.trackServerAssignmentByCountry(
                        source,
                        countryCode,
                        countryResolutionMethod
                    )
                    updateSelectedServer(
                        domainByCountryCode,
                        ServerType.PRODUCTION,
                        false,
                        LegalLinks.DEFAULT
                    )
                } else {
                    // Thrown inside flatMap, so RxJava delivers it as the Single's error. An empty
                    // list, for example when offline with no cache, also ends here, as does an
                    // unmatched code like "XX" against ["DE","FR"].
                    throw IllegalArgumentException("Failed to connect to best matching server, where countryCode:$countryCode")
                }
            }
    }

    /**
     * The order matters: storage resets the selection first, then SSL and the cluster are applied
     * to it, and only after that is the result read back.
     */
    override fun setDefaultProdServer(): ServerConfig {
        storage.setDefaultProdServer()
        updateIsSslRequired(true)
        // Going through updateQACluster, not storage directly, so the cluster cookie is handled
        // and the session cookie is cleared.
        updateQACluster(ClusterBinding.AUTO)
        return storage.selectedServer
    }

    override fun updateIsSslRequired(isSslRequired: Boolean) {
        storage.updateIsSslRequired(isSslRequired)
    }

    override fun updateK4bProdServerListIfNeeded(): Single<List<ServerDomain>> {
        // Expects a cached K4B list with at least one entry: its first domain serves as the base
        // URL for the refresh request.
        return if (storage.isK4BProdServerListCacheExpired) {
            val domain = storage.k4bProdServerList[0].domain
            val reducedApiUrl = String.format("https://%s", domain)
            ServiceFactory.newService(ServerApi::class.java, reducedApiUrl)
                .serverList
                .doOnSuccess { serverList: List<ServerDomain> -> storage.saveK4bProdServerList(serverList) }
        } else {
            // When the cache is still fresh, it is returned without contacting any server.
            Single.just(storage.k4bProdServerList)
        }
    }

    override fun updateProdServerListIfNeeded(): Single<List<ServerDomain>> {
        return if (storage.isProdServerListCacheExpired) {
            val domain = storage.prodServerList[0].domain
            val reducedApiUrl = String.format("https://%s", domain)
            ServiceFactory.newService(ServerApi::class.java, reducedApiUrl)
                .serverList
                .doOnSuccess { serverList: List<ServerDomain> -> storage.saveProdServerList(serverList) }
        } else {
            Single.just(storage.prodServerList)
        }
    }

    override fun updateQACluster(cluster: ClusterBinding) {
        // The new binding is stored before the cookie handler runs, and only then is the session
        // cookie cleared.
        storage.updateQACluster(cluster)
        CommonSettingsImpl.getInMemoryInstance().handleQAClusterCookie()
        CookieStore2.getInstance().clearSessionCookie()
    }

    override fun updateSelectedServer(
            serverToSelect: ServerDomain,
            serverType: ServerType,
            isUserDefinedServer: Boolean,
            legalConfig: LegalLinks
    ): Single<ServerConfig> {
        // Selecting the domain that is already selected returns the current config unchanged, with
        // no storage write and no static-properties fetch, but only when that selection is a
        // regular domain.
        if (storage.selectedServer.domain == serverToSelect.domain && storage.selectedServer.isRegularDomain) {
            return Single.just(storage.selectedServer)
        }
        val prevServer = storage.selectedServer
        val prevCluster = prevServer.qaCluster
        // When leaving a non-production server, the QA cluster goes back to AUTO; when leaving a
        // production one, its cluster carries over. A DEVELOPMENT server with cluster X, for
        // example, gives AUTO.
        val finalCluster: ClusterBinding = if (!prevServer.serverType.isProduction) ClusterBinding.AUTO else prevCluster
        // The new config begins with null static properties and keeps the previous SSL
        // requirement; those properties are filled in by the fetch below.
        val toSelect = ServerConfig(
            serverToSelect.domain, serverType, serverToSelect.countryCode,
            serverToSelect.countryName, isUserDefinedServer, null, finalCluster,
            prevServer.isSslRequired, legalConfig
        )
        // The selection is persisted at once, at call time, so it holds even if the returned
        // Single is never subscribed or its fetch fails.
        storage.updateSelectedServer(toSelect)
        // Static properties are requested from the newly selected domain itself, not from the
        // Koin-provided ServerApi.
        val reducedApiUrl = String.format("https://%s", serverToSelect.domain)
        return ServiceFactory.newService(ServerApi::class.java, reducedApiUrl)
            .staticProperties
            .doOnSuccess { staticProperties: ServerStaticProperties ->
                storage.updateStaticProperties(
                    staticProperties
                )
                // Storage is updated before the LiveData refresh, so observers read the new
                // properties.
                staticPropertiesLiveData.update()
            }.map { storage.selectedServer }.onErrorReturn { storage.selectedServer }
    }

    /**
     * The server type is read at call time. M, B and PC fetch their business list from a URL built
     * with the flag set to true; every other type uses the cached K4B list.
     */
    override fun updateSelectedServerToBusinessDomain(): Completable {
        val currentServerType = storage.selectedServer.serverType
        val businessServerListObservable: Single<List<ServerDomain>> = when (currentServerType) {
            ServerType.M -> {
                val apiMServerUrl = utils.getMServerUrl(true)
                ServiceFactory.newService(ServerApi::class.java, apiMServerUrl)
                    .serverList
            }
            ServerType.B -> {
                val apiBServerUrl = utils.getBServerUrl(true)
                ServiceFactory.newService(ServerApi::class.java, apiBServerUrl)
                    .serverList
            }
            ServerType.PC -> {
                val apiPCServerUrl = utils.getPCServerUrl(true)
                ServiceFactory.newService(ServerApi::class.java, apiPCServerUrl)
                    .serverList
            }
            else -> {
                Single.just(storage.k4bProdServerList)
            }
        }
        return businessServerListObservable.flatMap { businessServerList: List<ServerDomain> ->
            val selectedServer = storage.selectedServer
            // The first business entry with the same countryCode as the current selection wins.
            val businessServer = businessServerList.firstOrNull { it.countryCode == selectedServer.countryCode }
            if (businessServer != null) {
                // The stored config object is changed in place: its old static properties are
                // dropped and it is saved under the business domain before the refetch.
                selectedServer.staticProperties = null
                selectedServer.domain = businessServer.domain
                storage.updateSelectedServer(selectedServer)
                // The broadcast is sent only when a match was found, whereas the regular-domain
                // switch sends it every time.
                notifyListeners()
            }
            // The Completable follows this fetch even when no entry matched, so a failed fetch
            // surfaces as an error and a successful one completes.
            updateStaticProperties()
        }.ignoreElement()
    }

    /**
     * Mirrors the business switch, but with URLs built without the flag and with the cached
     * production list as the fallback for other types.
     */
    override fun updateSelectedServerToRegularDomain(): Completable {
        val currentServerType = storage.selectedServer.serverType
        val regularServerListObservable: Single<List<ServerDomain>> = when (currentServerType) {
            ServerType.M -> {
                val apiMServerUrl = utils.getMServerUrl()
                ServiceFactory.newService(ServerApi::class.java, apiMServerUrl)
                    .serverList
            }
            ServerType.B -> {
                val apiBServerUrl = utils.getBServerUrl()
                ServiceFactory.newService(ServerApi::class.java, apiBServerUrl)
                    .serverList
            }
            ServerType.PC -> {
                val apiPCServerUrl = utils.getPCServerUrl()
                ServiceFactory.newService(ServerApi::class.java, apiPCServerUrl)
                    .serverList
            }
            else -> {
                Single.just(storage.prodServerList)
            }
        }
        return regularServerListObservable.flatMap { regularServerList: List<ServerDomain> ->
            val selectedServer = storage.selectedServer
            val regularServer = regularServerList.firstOrNull { it.countryCode == selectedServer.countryCode }
            if (regularServer != null) {
                selectedServer.staticProperties = null
                selectedServer.domain = regularServer.domain
                storage.updateSelectedServer(selectedServer)
            } else {
                // When no regular entry shares the country code, the default production server is
                // selected instead, which also resets SSL to required and the cluster to AUTO.
                setDefaultProdServer()
            }
            notifyListeners()
            updateStaticProperties()
        }.ignoreElement()
    }

    override fun updateStaticProperties(): Single<ServerStaticProperties> {
        // Uses the Koin-provided ServerApi rather than a service built for a specific domain.
        // Success updates storage and then the LiveData, and errors pass through to the caller.
        return KoinJavaComponent.get<ServerApi>(ServerApi::class.java).staticProperties
            .doOnSuccess { staticProperties: ServerStaticProperties ->
                storage.updateStaticProperties(staticProperties)
                staticPropertiesLiveData.update()
            }
    }

    private val clusterServerListMaybe: Maybe<List<ServerDomain>>
        get() = if (KAYAK == "secondBrand") {
            Maybe.just(utils.getClusterServerList())
        } else Maybe.empty()

    private val bServerListMaybe: Maybe<List<ServerDomain>>
        get() = ServiceFactory.newService(ServerApi::class.java, utils.getBServerUrl(selectedServer.isK4BDomain))
            .serverList
            .toMaybe()
            .timeout(SERVER_REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS, EmptyBServerOnSubscribe)
            .onErrorResumeNext(BServerErrorHandler)

    private val mServerListMaybe: Maybe<List<ServerDomain>>
        get() = ServiceFactory.newService(ServerApi::class.java, utils.getMServerUrl(selectedServer.isK4BDomain))
            .serverList
            .toMaybe()
            .timeout(SERVER_REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS, EmptyMServerOnSubscribe)
            .onErrorResumeNext(MServerErrorHandler)

    private val pcServerListMaybe: Maybe<List<ServerDomain>>
        get() = ServiceFactory.newService(ServerApi::class.java, utils.getPCServerUrl(selectedServer.isK4BDomain))
            .serverList
            .toMaybe()
            .timeout(SERVER_REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS, EmptyPCServerOnSubscribe)
            .onErrorResumeNext(PCServerErrorHandler)

    private val devServerListMaybe: Maybe<List<ServerDomain>>
        get() = if (KAYAK == "secondBrand") {
            Maybe.just(utils.getDevServerList())
        } else Maybe.empty()

    /**
     * Fallback source for the timeout: subscribes the observer to an empty Maybe, so the observer
     * only receives completion.
     */
    private object EmptyBServerOnSubscribe : MaybeSource<List<ServerDomain>> {
        override fun subscribe(observer: MaybeObserver<in List<ServerDomain>>) {
            Maybe.empty<List<ServerDomain>>().subscribe(observer)
        }
    }

    private object BServerErrorHandler : Function<Throwable, MaybeSource<out List<ServerDomain>>> {
        override fun apply(throwable: Throwable): MaybeSource<out List<ServerDomain>> {
            // The throwable is reported before being swallowed; without this line, failures of the
            // B list would leave no trace.
            CrashReporter.crashlytics(throwable)
            return Maybe.empty()
        }
    }

    private object EmptyMServerOnSubscribe : MaybeSource<List<ServerDomain>> {
        override fun subscribe(observer: MaybeObserver<in List<ServerDomain>>) {
            Maybe.empty<List<ServerDomain>>().subscribe(observer)
        }
    }

    private object MServerErrorHandler : Function<Throwable, MaybeSource<out List<ServerDomain>>> {
        override fun apply(throwable: Throwable): MaybeSource<out List<ServerDomain>> {
            // Same as the B handler: reports the error, then completes empty.
            CrashReporter.crashlytics(throwable)
            return Maybe.empty()
        }
    }

    private object EmptyPCServerOnSubscribe : MaybeSource<List<ServerDomain>> {
        override fun subscribe(observer: MaybeObserver<in List<ServerDomain>>) {
            Maybe.empty<List<ServerDomain>>().subscribe(observer)
        }
    }

    private object PCServerErrorHandler : Function<Throwable, MaybeSource<out List<ServerDomain>>> {
        override fun apply(throwable: Throwable): MaybeSource<out List<ServerDomain>> {
            // Same as the B handler: reports the error, then completes empty.
            CrashReporter.crashlytics(throwable)
            return Maybe.empty()
        }
    }

    private object NonEmptyServerListFilter : Predicate<List<ServerDomain>> {
        override fun test(serverList: List<ServerDomain>): Boolean {
            // Lets only non-empty lists through, so an empty production list turns into a Maybe
            // that completes without a value.
            return serverList.isNotEmpty()
        }
    }
}
