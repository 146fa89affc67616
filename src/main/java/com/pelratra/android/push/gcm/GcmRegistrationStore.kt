package com.pelratra.android.push.gcm

import android.content.Context

/**
 * Keeps the push registration token the device last registered with. An empty token means the
 * device has to register again.
 */
object GcmRegistrationStore {

    private const val PREFERENCES_NAME = "GcmRegistrationStore"
    private const val KEY_REGISTRATION_TOKEN = "GcmRegistrationStore.KEY_REGISTRATION_TOKEN"

    @JvmStatic
    fun setRegistrationToken(context: Context, token: String) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_REGISTRATION_TOKEN, token)
            .apply()
    }
}
