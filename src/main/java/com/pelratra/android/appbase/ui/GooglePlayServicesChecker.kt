package com.pelratra.android.appbase.ui

import com.pelratra.android.common.view.NavigationDrawerActivity

/**
 * Interface for components interacting with the Google Play services, like Google Maps.
 */
interface GooglePlayServicesChecker : UiComponent {

    /** Whether Google Maps is ready for use on this device. */
    val isGoogleMapsReady: Boolean

    /** Whether Google Maps can be used on this device, if problems are resolved. */
    val isGoogleMapsRecoverable: Boolean

    /** Whether Google Play Services is available for use on this device. */
    val isGooglePlayServicesAvailable: Boolean

    /** Whether Google Play Services can be used on this device, if problems are resolved. */
    val isGooglePlayServicesRecoverable: Boolean

    /** Checks the availability of Google Play Services. */
    fun checkAvailability()

    /**
     * Attempts to resolve the issue with Google Play Services.
     * @param dialogActivity the *NavigationDrawerActivity* managing the dialog
     */
    fun showRecoverGooglePlayServicesDialog(dialogActivity: NavigationDrawerActivity)
}
