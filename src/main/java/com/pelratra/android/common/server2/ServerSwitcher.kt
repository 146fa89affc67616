/*
 * Moves the app to another server. Each public method first asks ServersRepository to change the
 * selection and, where needed, chains a currency update. Only after the returned Completable
 * completes does it run one shared reset. That reset clears the HTTP client and persistent
 * cookies, notifies the login, session and save-for-later components, reloads front-door messages
 * and publishes the new country and currency. If an upstream step errors, the reset is skipped. A
 * flag for an environment change can force a logout.
 */
package com.pelratra.android.common.server2

import android.content.Context
import android.content.Intent
import com.pelratra.android.account.AccountViewUtils
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.server.ServerPreferences
import com.pelratra.android.preferences.server.ServerPreferencesPreference
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.trips.network.PriceRefreshService
import com.pelratra.android.trips.network.SaveForLaterService
import io.reactivex.rxjava3.core.Completable
import java.util.Locale

class ServerSwitcher internal constructor(
    private val appContext: Context,
    private val serversRepository: ServersRepository,
    private val loginController: LoginController,
    private val sessionManager: SessionManager,
    private val saveForLaterController: SaveForLaterService,
    private val frontDoorBlockElementsRepository: FrontDoorMessageStore,
    private val currencyRepository: CurrencyRepository,
    private val serverPreferencesLiveData: ServerPreferencesPreference
) {

    fun connectToBestMatchingServer(
        bestMatchingLocale: String,
        currentLocale: String,
        currentPhoneLocale: Locale
    ): Completable {
        return serversRepository.setBestMatchingServer(
            bestMatchingLocale,
            currentLocale,
            currentPhoneLocale.toString()
        ).flatMapCompletable {
            // The ServerConfig emitted by setBestMatchingServer is ignored; only the top currency
            // for the new selection is chosen.
            currencyRepository.selectTopServerCurrency()
        }.doOnComplete {
            // Uses the default flag false, so this path signs out only through the account check.
            notifyServerChanged()
        }
    }

    fun connectToDefaultProdServer(): Completable {
        // Read before setDefaultProdServer runs, so it describes the old server: leaving any
        // non-production server counts as an environment change.
        val environmentHasChanged = !serversRepository.selectedServer.serverType.isProduction
        // Runs as soon as the method is called, not on subscription, and its returned config is
        // discarded; only the static-properties fetch below is deferred.
        serversRepository.setDefaultProdServer()
        return serversRepository.updateStaticProperties()
            .flatMapCompletable {
                currencyRepository.setDefaultProdCurrency()
            }.doOnComplete {
                notifyServerChanged(environmentHasChanged)
            }
    }

    fun connectToSelectedServer(
        server: ServerDomain,
        serverType: ServerType,
        legalConfig: LegalLinks
    ): Completable {
        // Evaluated at call time against the previous selection; for example, moving from a
        // production type to any other type gives true and forces a logout in the reset.
        val serverTypeChanged = serversRepository.selectedServer.serverType != serverType
        return serversRepository.updateSelectedServer(
            server,
            serverType,
            isUserDefinedServer = true,
            legalConfig = legalConfig
        ).flatMapCompletable {
            currencyRepository.updateSelectedCurrency(server.currencyCode, true)
        }.doOnComplete {
            notifyServerChanged(serverTypeChanged)
        }
    }

    /**
     * Domain swaps pass false, so the environment never counts as changed; a signed-in user can
     * still be logged out by the account check.
     */
    fun switchToBusinessDomain(): Completable {
        return serversRepository.updateSelectedServerToBusinessDomain().doOnComplete {
            notifyServerChanged(false)
        }
    }

    fun switchToRegularDomain(): Completable {
        return serversRepository.updateSelectedServerToRegularDomain().doOnComplete {
            notifyServerChanged(false)
        }
    }

    /**
     * Shared by every switch path. The flag defaults to false, so without it only the account
     * condition below can trigger a logout.
     */
    private fun notifyServerChanged(environmentHasChanged: Boolean = false) {
        AppPreferences.getInstance().onNewServerSelected()
        // Dropping the client and cookies keeps requests after the switch from reusing state built
        // for the previous server.
        ServiceFactory.clearOkHttpClient()
        CookieStore2.getInstance().clearPersistentCookies()
        loginController.onServerChange()
        sessionManager.onServerChange()
        saveForLaterController.onServerChange()
        frontDoorBlockElementsRepository.loadMessagesFromNetwork()
        // Runs after the repository and currency steps have completed, so it reads the new country
        // and currency codes.
        updateServerPreferences()
        // Sign out when the environment changed or a signed-in user is on a server without accounts
        if (environmentHasChanged || !AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn) {
            loginController.logout(false)
            // The price refresh service is stopped only together with this logout.
            appContext.stopService(Intent(appContext, PriceRefreshService::class.java))
        }
    }

    private fun updateServerPreferences() {
        val countryCode = serversRepository.selectedServer.countryCode
        val currencyCode: String = currencyRepository.selectedCurrencyCode
        serverPreferencesLiveData.postValue(ServerPreferences(countryCode, currencyCode))
    }

}
