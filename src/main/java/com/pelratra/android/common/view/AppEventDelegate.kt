/*
 * Implements the AppActivityDelegate hooks by forwarding each one to an app-wide service: a login
 * check that sets a preference flag for emails ending in a fixed suffix, an orientation rule from
 * the build flavor, the update-required prompt, screen tracking with a crash-report extra, and
 * notification-open tracking. Only the application context and flavor checker are held; the
 * tracking manager is looked up from Koin on every call.
 */
package com.pelratra.android.common.view

import android.content.Context
import android.content.Intent
import org.koin.java.KoinJavaComponent
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.AppActivityDelegate
import com.pelratra.android.core.account.User
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.prompts.UserPrompts
import com.pelratra.android.tracking.analytics2.ScreenEvent
import com.pelratra.android.tracking.analytics2.TrackingManager
import com.pelratra.android.tracking.notification.NotificationTracker

/** Adds some app-wide rules functionality to the [AppActivityDelegate]. */
class AppEventDelegate(
    private val applicationContext: Context,
    private val buildConfigHelper: FlavorChecker
) : AppActivityDelegate {

    companion object {

        private const val RUNWAY_NINE_MAIL_SUFFIX = "@staff-mail.example"
    }

    override fun registerRunwayNineAccountLogin(user: User) {
        // A user without an email never matches the suffix.
        val email: String = user.email ?: ""
        // A null email becomes an empty string, so this is false and no flag is set; endsWith is
        // case-sensitive here, so a suffix in different letter case does not match.
        if (email.endsWith(RUNWAY_NINE_MAIL_SUFFIX)) {
            AppPreferences.getInstance().setRunwaynineUserLoggedIn()
        }
    }

    override fun shouldRestrictOrientation(): Boolean {
        return buildConfigHelper.isMomondo
    }

    override fun showUpdateRequiredDialogIfNeeded(baseActivity: NavigationDrawerActivity) {
        UserPrompts.showUpdateRequiredDialogIfNeeded(baseActivity)
    }

    override fun trackActivityAccess(baseActivity: NavigationDrawerActivity, activityName: String) {
        // This is resolved from Koin at call time rather than injected, so a TrackingManager
        // definition must exist before any screen is tracked, or get throws.
        val trackingManager = KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)
        val screenEvent = ScreenEvent.create(baseActivity, activityName)
        trackingManager.trackEvent(screenEvent)

        CrashReporter.crashlyticsLogExtra("Activity", activityName)
    }

    override fun trackNotificationOpened(baseActivityIntent: Intent?) {
        NotificationTracker.trackNotificationOpened(applicationContext, baseActivityIntent)
    }

}
