/*
 * Persists one flag recording whether the welcome message was shown, in an app-private
 * SharedPreferences file, and reads it back as false until it is first written.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import android.content.SharedPreferences

class WelcomeMessageStorage(private val context: Context) {

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )

    var welcomeMessageWasShown: Boolean
        get() = preferences.getBoolean(WELCOME_MESSAGE_WAS_SHOWN, false)
        set(newValue) {
            // apply() updates the in-memory value at once but writes to disk in the background.
            preferences.edit().putBoolean(WELCOME_MESSAGE_WAS_SHOWN, newValue).apply()
        }

    companion object {
        private const val PREFERENCES_NAME = "FRONT_DOOR_STORAGE"
        private const val WELCOME_MESSAGE_WAS_SHOWN = "WELCOME_MESSAGE_WAS_SHOWN"
    }
}
