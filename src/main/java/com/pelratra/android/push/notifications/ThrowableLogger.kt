/*
 * Sends each received throwable to the crash reporter; it handles errors from the image-loading
 * subscription.
 */
package com.pelratra.android.push.notifications

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

internal object ThrowableLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        CrashReporter.crashlytics(e)
    }
}
