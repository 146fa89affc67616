/*
 * Fetches the last selected currency at startup, but only when the device is online and a user is
 * signed in.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.core.communication.NetworkStateManager
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.preferences.currency.CurrencyRepository

/**
 * Re-load the last selected currency when the device is online and the user is signed in.
 *
 */
class LastSelectedCurrencyInitializer(
    private val currencyRepository: CurrencyRepository,
    private val networkStateManager: NetworkStateManager,
    private val loginController: LoginController
) : Initializer {

    /**
     * Selects the runner's ASYNC mode for this network fetch.
     */
    override val executionMode: Initializer.ExecutionMode = Initializer.ExecutionMode.ASYNC

    override suspend fun execute(intent: Intent) {
        // Both checks are made once when this runs; if either fails nothing is fetched and this
        // initializer schedules no retry.
        if (networkStateManager.isDeviceOnline && loginController.isUserSignedIn) {
            currencyRepository.fetchLastSelectedCurrency()
        }
    }
}
