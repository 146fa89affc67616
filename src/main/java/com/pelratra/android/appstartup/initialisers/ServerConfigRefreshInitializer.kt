/*
 * At startup, schedules a one-time server config refresh through the worker manager when at least
 * 36 hours have passed since the last refresh time stored in CoreSettings. When no time is stored,
 * the interval counts as 0, so no refresh is launched.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorkerManager
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.preferences.CoreSettings
import java.time.Duration
import java.time.LocalDateTime

class ServerConfigRefreshInitializer(
    private val coreSettings: CoreSettings,
    private val serverConfigRefreshWorkerManager: ServerConfigRefreshWorkerManager,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        val serverConfigRefreshIntervalInHours = getServerConfigRefreshInterval()
        if (serverConfigRefreshIntervalInHours >= SERVER_CONFIG_REFRESH_MIN_INTERVAL_HOURS) {
            serverConfigRefreshWorkerManager.launchOneTimeRefreshWork()
        }
    }

    /**
     * Counts whole hours since the last refresh: toHours truncates, so 35h59m gives 35 and no
     * refresh, and a stored time later than now gives a negative count.
     */
    private fun getServerConfigRefreshInterval(): Long {
        return coreSettings.lastServerConfigRefreshTime?.let { timeOfLastRefresh ->
            Duration.between(timeOfLastRefresh, LocalDateTime.now()).toHours()
        } ?: 0
    }

    companion object {
        private const val SERVER_CONFIG_REFRESH_MIN_INTERVAL_HOURS = 36L
    }
}
