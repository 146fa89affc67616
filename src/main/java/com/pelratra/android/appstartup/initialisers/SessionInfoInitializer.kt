/*
 * Asynchronously refreshes session info at startup and suspends until the refresh completes. This
 * happens only when the device is online, the launch count is above zero and the selected server
 * is of the enterprise business type.
 */
package com.pelratra.android.appstartup.initialisers

import appstate.Co2BadgeStatus
import android.content.Intent
import com.pelratra.android.core.communication.NetworkStateManager
import com.pelratra.android.core.server.model.business.BusinessType
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.userprompts.UserPromptTracking
import kotlinx.coroutines.rx3.await

class SessionInfoInitializer(
    private val userPromptTracking: UserPromptTracking,
    private val sessionManager: SessionManager,
    private val networkStateManager: NetworkStateManager,
    private val serverMonitor: Co2BadgeStatus,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // The checks short-circuit left to right, so the launch count and selected server are read
        // only when online; a launch count of zero skips the refresh.
        if (networkStateManager.isDeviceOnline() && userPromptTracking.currentLaunchCount() > 0 &&  serverMonitor.selectedServer().businessType is BusinessType.EnterpriseBusiness) {
            sessionManager.refreshSessionInfo().await()
        }
    }

    override val executionMode: Initializer.ExecutionMode
        get() = Initializer.ExecutionMode.ASYNC
}
