package com.pelratra.android.common.device

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelratra.android.core.util.CrashReporter

/**
 * Sends the reports of [CrashReporter] to Firebase Crashlytics, together with the device data set
 * as custom keys.
 */
class DeviceInfo : CrashReporter() {

    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    override fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }

    override fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setUserId(userId: String?) {
        crashlytics.setUserId(userId ?: "")
    }
}
