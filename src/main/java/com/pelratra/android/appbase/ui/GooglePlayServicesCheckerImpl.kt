/*
 * Works out whether Google Play Services and Google Maps can be used on this device, and can queue
 * a dialog that helps the user repair Play Services. checkAvailability reads the Play Services
 * status code and the device's OpenGL ES version, then sets the four flags. The flags stay false
 * until it is first called and change only when it is called again. Maps is ready only when Play
 * Services is available and the OpenGL check passes; Maps is recoverable when the OpenGL check
 * passes and the status code is one the user can fix.
 */
package com.pelratra.android.appbase.ui

import android.app.ActivityManager
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.CrashReporter

class GooglePlayServicesCheckerImpl(
    private val applicationContext: Context
) : GooglePlayServicesChecker {

    override var isGoogleMapsReady = false
        private set

    override var isGoogleMapsRecoverable = false
        private set

    override var isGooglePlayServicesAvailable = false
        private set

    override var isGooglePlayServicesRecoverable = false
        private set

    private fun getGooglePlayServicesStatusCode() =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)

    private fun isOpenGLAvailable(): Boolean {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val deviceConfigurationInfo = activityManager.deviceConfigurationInfo
        // A null deviceConfigurationInfo makes OpenGL count as unavailable.
        return deviceConfigurationInfo != null && deviceConfigurationInfo.reqGlEsVersion >= REQUIRED_OPEN_GL_MINIMUM_VERSION_FOR_GOOGLE_MAPS
    }

    override fun checkAvailability() {
        /*
         * Check Required OpenGL version for Google Maps
         */
        val isOpenGLAvailable = isOpenGLAvailable()

        /*
         * Check Google Play Services availability
        */
        val googlePlayServicesStatusCode = getGooglePlayServicesStatusCode()
        isGooglePlayServicesAvailable = googlePlayServicesStatusCode == ConnectionResult.SUCCESS

        isGoogleMapsReady = isOpenGLAvailable && isGooglePlayServicesAvailable

        // Only missing, outdated or disabled services count as recoverable; any other non-success
        // code leaves both recoverable flags false.
        isGooglePlayServicesRecoverable = googlePlayServicesStatusCode == ConnectionResult.SERVICE_MISSING
            || googlePlayServicesStatusCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            || googlePlayServicesStatusCode == ConnectionResult.SERVICE_DISABLED

        isGoogleMapsRecoverable = isOpenGLAvailable && isGooglePlayServicesRecoverable
    }

    override fun showRecoverGooglePlayServicesDialog(dialogActivity: NavigationDrawerActivity) {
        // The dialog is deferred through the activity's pending-action queue, and the status code
        // is read again when the action runs, not taken from the last checkAvailability call.
        dialogActivity.addPendingAction(object : PendingAction {
            override fun call() {
                val code = getGooglePlayServicesStatusCode()
                val dialog = GoogleApiAvailability.getInstance()
                    .getErrorDialog(
                        dialogActivity,
                        code,
                        applicationContext.resources.getInteger(AppResources.IntegerResources.REQUEST_REPAIR_GOOGLE_PLAY_SERVICES)
                    )
                // getErrorDialog can return null for a code it has no dialog for; that case is
                // reported to Crashlytics and nothing is shown.
                if (dialog == null) {
                    CrashReporter.crashlytics(NullPointerException("No Play services dialog for code: $code"))
                } else {
                    dialog.show()
                }
            }
        })
    }

    companion object {
        private const val REQUIRED_OPEN_GL_MINIMUM_VERSION_FOR_GOOGLE_MAPS = 131072
    }
}
