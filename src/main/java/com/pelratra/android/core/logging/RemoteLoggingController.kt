/*
 * Enables Crashlytics collection only once a Firebase app exists, because getting the Crashlytics
 * instance needs one.
 */
package com.pelratra.android.core.logging

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Turns on crash reporting.
 */
class RemoteLoggingController {

    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isNotEmpty()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }
    }
}
