package com.pelratra.android.appbase.ui

import android.content.Intent
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.account.User

/**
 * Consolidates some commonplace application obligations for Activities.
 */
interface AppActivityDelegate : UiComponent {

    /**
     * Tracks an access to the given activity.
     *
     * @param baseActivity the accessed activity
     * @param activityName the name the access is tracked under
     */
    fun trackActivityAccess(baseActivity: NavigationDrawerActivity, activityName: String)

    /**
     * Creates dialog that will display message for required application update if needed.
     */
    fun showUpdateRequiredDialogIfNeeded(baseActivity: NavigationDrawerActivity)

    /**
     * Registers the login of the given user.
     *
     * @param user the logged in user
     */
    fun registerRunwayNineAccountLogin(user: User)

    /**
     * @return Boolean whether or not orientation should be restricted.
     */
    fun shouldRestrictOrientation(): Boolean

    /**
     * Tracks that a notification was opened from the given activity intent.
     */
    fun trackNotificationOpened(baseActivityIntent: Intent?)
}
