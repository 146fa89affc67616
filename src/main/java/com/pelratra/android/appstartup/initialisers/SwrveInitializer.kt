/*
 * Builds a Swrve config from the app id and API key in app resources and starts the Swrve manager
 * asynchronously. The user is then identified by the last known id. The config links notifications
 * to the Swrve push channel and uses SplashActivity as the activity class.
 */
package com.pelratra.android.appstartup.initialisers

import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import com.pelratra.android.AppResources
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.notification.swrve.SwrveConfig
import com.pelratra.android.notification.swrve.SwrveManager
import com.pelratra.android.notification.swrve.SwrveConfig.SwrveNotificationConfig
import com.pelratra.android.push.toAndroidChannelSafe
import com.pelratra.android.push.PushChannels
import com.pelratra.android.splash.SplashActivity

class SwrveInitializer(private val context: Context, private val swrveManager: SwrveManager) : Initializer {

    override suspend fun execute(intent: Intent) {
        val appId = context.resources.getInteger(AppResources.TripRequestCodes.swrve_app_id)
        val apiKey = context.resources.getString(AppResources.StringIds.swrve_api_key)
        // The channel may be null; the config is still built and passed on with a null channel.
        val channel: NotificationChannel? = PushChannels.CHANNEL_SWRVE.toAndroidChannelSafe(context)
        val config = SwrveConfig(appId, apiKey, notification = SwrveNotificationConfig(channel = channel, activityClass = SplashActivity::class.java))

        // identifyUserWithLastKnownId is called only after initialize returns without throwing,
        // since both run in sequence in this coroutine.
        swrveManager.initialize(config)
        swrveManager.identifyUserWithLastKnownId()
    }

    override val executionMode: Initializer.ExecutionMode
        get() = Initializer.ExecutionMode.ASYNC
}
