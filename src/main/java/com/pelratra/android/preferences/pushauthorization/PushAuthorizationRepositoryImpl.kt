/*
 * Records an accepted notification prompt by marking push authorization as granted in
 * AppPreferences.
 */
package com.pelratra.android.preferences.pushauthorization

import com.pelratra.android.preferences.AppPreferences

internal class PushAuthorizationRepositoryImpl(private val preferencesClient: AppPreferences) : PushAuthorizationRepository {

    override fun onNotificationAccepted() = preferencesClient.setPushAuthorizationGranted()
}
