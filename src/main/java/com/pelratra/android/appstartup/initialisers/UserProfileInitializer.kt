/*
 * Downloads the user profile asynchronously at startup and suspends until it completes. When the
 * device is offline, nothing is downloaded and the method returns at once without retrying.
 */
package com.pelratra.android.appstartup.initialisers

import profile.UserProfileController
import android.content.Intent
import com.pelratra.android.core.communication.NetworkStateManager
import com.pelratra.android.initialization.Initializer
import kotlinx.coroutines.rx3.await

class UserProfileInitializer(
    private val userProfileController: UserProfileController,
    private val networkStateManager: NetworkStateManager,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        if (networkStateManager.isDeviceOnline()) {
            userProfileController.downloadUserProfile().await()
        }
    }

    override val executionMode: Initializer.ExecutionMode
        get() = Initializer.ExecutionMode.ASYNC
}
