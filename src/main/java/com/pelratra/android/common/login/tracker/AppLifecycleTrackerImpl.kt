package com.pelratra.android.common.login.tracker

import android.content.Context
import android.content.SharedPreferences
import com.pelratra.android.core.account.User
import com.pelratra.android.core.login.AppLifecycleTracker
import org.koin.java.KoinJavaComponent

/**
 * Keeps the signed-in user in the app's preferences, so the login can be restored on the next
 * start. A user who is not signed in clears the stored one.
 */
class AppLifecycleTrackerImpl : AppLifecycleTracker {

    private companion object {
        const val PREFERENCES_NAME = "com.pelratra.android.common.login.tracker.AppLifecycleTrackerImpl"
        const val KEY_EMAIL = "AppLifecycleTrackerImpl.KEY_EMAIL"
        const val KEY_USER_ID = "AppLifecycleTrackerImpl.KEY_USER_ID"
    }

    private val preferences: SharedPreferences
        get() = KoinJavaComponent.get<Context>(Context::class.java).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getUser(): AppLifecycleTracker.StoredUser? {
        val userId = preferences.getString(KEY_USER_ID, null) ?: return null
        return AppLifecycleTracker.StoredUser(preferences.getString(KEY_EMAIL, null), userId)
    }

    override fun setUser(user: User?) {
        if (user != null && user.isSignedIn && user.userId != null) {
            preferences.edit()
                .putString(KEY_EMAIL, user.email)
                .putString(KEY_USER_ID, user.userId)
                .apply()
        } else {
            preferences.edit().clear().apply()
        }
    }
}
