/*
 * Sets up session-dependent state on app start as a scheduled background job. When the device is
 * online, it refreshes the session and then runs a fixed sequence of Completable steps on the io
 * scheduler: server lists, tracking, push registration, affiliate and placement from the launch
 * Uri, feature flags, currency, preferences, and image preloading. When the device is offline, it
 * only reports whether a session id was already stored. The launch Uri is kept in intentData and
 * saved to and restored from JobAttributes, so a rebuilt job still sees it.
 */
package com.pelratra.android.preferences

import android.content.Context
import android.net.Uri
import android.util.Pair
import com.pelratra.android.account.AccountPreferencesBackgroundJob
import com.pelratra.android.account.AccountPreferencesService
import com.pelratra.android.appbase.ui.GooglePlayServicesChecker
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.jobs.BackgroundJob
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobScheduler
import com.pelratra.android.core.net.HttpRequestException
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.deeplink.FeatureLinkHandler
import com.pelratra.android.deeplink.HermesV2DeeplinkHandler
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.guides.network.GuidesPermissionsBackgroundJob
import com.pelratra.android.locale.LocaleManager
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.network.CurrencyBackgroundJob
import com.pelratra.android.push.RegistrationIntentService
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob
import com.pelratra.android.security.SafetyNetBackgroundJob
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingWorker
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository
import com.pelratra.android.trips.util.CheckInNotificationPolicy
import app.rx.SchedulersProvider
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import org.koin.java.KoinJavaComponent

class InitPreferencesBackgroundJob : BackgroundJob {
    companion object {
        /**
         * Job id passed to the BackgroundJob base for every instance of this job.
         */
        private const val JOB_ID = 1458
        private const val EXTRA_INTENT_DATA = "InitPreferencesBackgroundJob.EXTRA_INTENT_DATA"

        @JvmStatic
        fun initPreferences(intentData: Uri?) {
            // Construction resolves all the Koin-injected fields below, so Koin must be started
            // before this is called.
            KoinJavaComponent.get<JobScheduler>(JobScheduler::class.java).submitJob(InitPreferencesBackgroundJob(intentData))
        }
    }

    private val schedulersProvider: SchedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
    private val sessionManager: SessionManager = KoinJavaComponent.get<SessionManager>(SessionManager::class.java)
    private val sessionTracker: SessionEventTracker = KoinJavaComponent.get<SessionEventTracker>(SessionEventTracker::class.java)
    private val serversRepository: ServersRepository = KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java)
    private val changeServerManager: ServerSwitcher = KoinJavaComponent.get<ServerSwitcher>(ServerSwitcher::class.java)
    private val playServicesController: GooglePlayServicesChecker = KoinJavaComponent.get<GooglePlayServicesChecker>(GooglePlayServicesChecker::class.java)

    /**
     * Launch Uri that may carry affiliate, placement, feature or encoded deeplink data; null when
     * the app was not opened from a link.
     */
    private val intentData: Uri?

    @Suppress("unused")
    constructor(bundle: JobAttributes) : super(JOB_ID) {
        // Restores the string that storeAttributes saved under EXTRA_INTENT_DATA; if the key is
        // missing, intentData stays null.
        intentData = bundle.getString(EXTRA_INTENT_DATA)?.let { Uri.parse(it) }
    }

    constructor(intentData: Uri?) : super(JOB_ID) {
        this.intentData = intentData
    }

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        val cookieStore = CookieStore2.getInstance()
        // Captured before refreshSession runs, so it records whether a session id existed before
        // this launch, not after it.
        val hadSession = !StringUtils.isEmpty(cookieStore.sessionId)
        if (NetworkUtils.deviceIsOnline(context)) {
            // The steps run in order, each starting only after the one before completes; an error
            // in any step skips all later steps and reaches rx3LogExceptions. The doOnError sits
            // right after refreshSession, so only refresh failures are classified and tracked.
            // Each step method is called here, at assembly time, but most of their work is
            // deferred until subscription on the io thread.
            sessionManager.refreshSession()
                .doOnError { e: Throwable -> trackSessionError(context, e) }
                .andThen(updateProdServerList())
                .andThen(trackSessionReceived(hadSession))
                .andThen(registerDevice(context))
                .andThen(setUpAffiliateAndPlacement(context))
                .andThen(sendAttestationCheck())
                .andThen(enableFeature(context))
                .andThen(setupCurrency())
                .andThen(setupServerProps())
                .andThen(fetchAccountPreferences(context))
                .andThen(fetchGuidesPermissions())
                .andThen(fetchCurrencies())
                .andThen(fetchProviderStyling(context))
                .andThen(setServerByCountry())
                .andThen(preloadTripDestinationImages(context))
                .subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
        } else if (!hadSession) {
            // Offline with no stored session id.
            sessionTracker.trackNoSessionOffline()
        } else {
            // Offline but a session id is already stored, so the existing session is counted as
            // resumed.
            sessionTracker.trackSessionResumed()
        }
    }


    override fun storeAttributes(bundle: JobAttributes) {
        super.storeAttributes(bundle)
        // Saved as the Uri's string form; a null Uri writes nothing, so the restoring constructor
        // gets null back.
        intentData?.let { bundle.putString(EXTRA_INTENT_DATA, it.toString()) }
    }

    private fun updateProdServerList(): Completable {
        // Refreshes the production list and then the K4b list, and reads the production list only
        // after both updates finish.
        return serversRepository.updateProdServerListIfNeeded()
            .flatMap { serversRepository.updateK4bProdServerListIfNeeded() }
            .flatMap { serversRepository.prodServerList }
            .doOnSuccess { serverList ->
                val selectedServer = serversRepository.selectedServer
                // Fall back to the default production server when the selected one is no longer listed
                if (selectedServer.serverType.isProduction && serverList.filter { it.domain == selectedServer.domain }.isEmpty()) {
                    // Blocks the io thread until the switch completes, so later steps in the chain
                    // see the new server. Example: selected production domain "d1" and a list
                    // holding only "d2" triggers the switch. A non-production selection is never
                    // switched.
                    changeServerManager.connectToDefaultProdServer().blockingAwait()
                }
            }
            .ignoreElement()
    }

    private fun trackSessionError(context: Context, e: Throwable) {
        // Timeout is checked first, so a timeout that happens while offline is reported as a
        // timeout, not as offline.
        if (HttpRequestException.isTimeout(e)) {
            sessionTracker.trackSessionErrorTimeout()
        } else if (NetworkUtils.deviceIsOffline(context)) {
            sessionTracker.trackNoSessionOffline()
        } else {
            sessionTracker.trackSessionError()
        }
    }

    /**
     * Runs only after the refresh and the server list update succeed. A stored session id before
     * the launch reports received; otherwise it reports resumed.
     */
    private fun trackSessionReceived(hadSession: Boolean): Completable {
        return Completable.fromRunnable {
            if (hadSession) {
                sessionTracker.trackSessionReceived()
            } else {
                sessionTracker.trackSessionResumed()
            }
        }
    }

    private fun registerDevice(context: Context): Completable {
        return Completable.fromRunnable {
            // Without Play Services no push token is requested at all; the feature flag only picks
            // which mechanism sends it.
            if (playServicesController.isGooglePlayServicesAvailable) {
                if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
                    UpdatePushTokenBackgroundJob.updatePushToken()
                } else {
                    RegistrationIntentService.updatePushToken(context)
                }
            }
        }
    }

    private fun setUpAffiliateAndPlacement(context: Context): Completable {
        return Maybe.fromSupplier {
            // Returning null from the supplier makes the Maybe complete empty, so a launch without
            // a Uri skips the session update.
            val data = intentData ?: return@fromSupplier null

            val hermesV2Handler = HermesV2DeeplinkHandler(context)
            val uri = if (hermesV2Handler.handles(data)) {
                val v2Uri = hermesV2Handler.getDecodedHermesV2Uri(data)
                // A Hermes V2 link that cannot be decoded falls back to the raw Uri for parameter
                // lookup.
                v2Uri ?: data
            } else {
                data
            }

            val affiliate = uri.getQueryParameter("a")
            val placement = uri.getQueryParameter("p")
            Pair(affiliate, placement)
        }.filter { it!!.first != null || it.second != null }
            .flatMapCompletable {
                sessionManager.tryUpdateSessionForAffiliateAndPlacement(it.first ?: "", it.second ?: "")
            }
    }

    private fun sendAttestationCheck(): Completable {
        return Completable.fromAction {
            if (FeaturesManager.get().Feature_SafetyNet()) {
                SafetyNetBackgroundJob.sendAttestationCheck()
            }
        }
    }

    private fun enableFeature(context: Context): Completable {
        val featureHandler = FeatureLinkHandler(context)
        // handles() runs at assembly time, when handleJob builds the chain, not when this step is
        // reached.
        return if (intentData?.let { featureHandler.handles(it) } == true) {
            featureHandler.enableFeature(intentData)
        } else {
            Completable.complete()
        }
    }

    private fun setupCurrency(): Completable {
        // Unlike most other steps, a failure here is reported to Crashlytics and swallowed, so the
        // rest of the chain still runs.
        return KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java).fetchLastSelectedCurrency()
            .doOnError { e -> CrashReporter.crashlytics(e) }
            .onErrorComplete()
    }


    private fun setupServerProps(): Completable {
        // Only completion matters; the returned properties value is discarded.
        return serversRepository.updateStaticProperties().ignoreElement()
    }

    private fun fetchAccountPreferences(context: Context): Completable {
        return Completable.fromAction {
            if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
                // The feature flag chooses between the background-job path and the service path,
                // as in registerDevice.
                AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline()
            } else {
                AccountPreferencesService.fetchAccountPreferencesIfOnline(context)
            }
        }
    }

    private fun fetchGuidesPermissions(): Completable {
        return Completable.fromAction {
            // Only submits another job; the chain does not wait for its result.
            GuidesPermissionsBackgroundJob.fetchGuidesPermissions()
        }
    }

    private fun fetchCurrencies(): Completable {
        return Completable.fromAction {
            CurrencyBackgroundJob.fetchCurrencies()
        }
    }

    private fun fetchProviderStyling(context: Context): Completable {
        return Completable.fromAction {
            // Launches the worker and completes at once, without waiting for the styling to load.
            ProviderStylingWorker.launch(context)
        }
    }

    private fun setServerByCountry(): Completable {
        return Completable.fromAction {
            if (FeaturesManager.get().Feature_HC_Locale_Override()) {
                // The LocaleManager is fetched only when the flag is on, inside the deferred
                // action.
                KoinJavaComponent.get<LocaleManager>(LocaleManager::class.java).setServerByCountry()
            }
        }
    }

    private fun preloadTripDestinationImages(context: Context): Completable {
        // The repository is created at assembly time; the trips are read only on subscription.
        return TripSummariesRepository.newInstance(context).dbDelegate.allTrips
            .flatMapCompletable { tripSummaries ->
                for (trip in tripSummaries) {
                    // Trips without an adjusted image URL are skipped.
                    val adjustedTripImageUrl = CheckInNotificationPolicy.getAdjustedTripImageUrl(context, trip)
                    if (adjustedTripImageUrl != null) {
                        // fetch() only warms Picasso's cache; the step does not wait for downloads
                        // to finish.
                        Picasso.get().load(adjustedTripImageUrl).fetch()
                    }
                }

                // Completes as soon as every fetch has been started.
                Completable.complete()
            }
    }
}
