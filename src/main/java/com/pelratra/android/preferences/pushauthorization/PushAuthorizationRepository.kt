/*
 * Records that the user accepted push notifications for PushAuthorizationViewModel.
 */
package com.pelratra.android.preferences.pushauthorization

internal interface PushAuthorizationRepository {

    fun onNotificationAccepted()
}
