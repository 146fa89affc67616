/*
 * Forwards each Throwable to CrashReporter.crashlytics; refreshCashbackStatus uses it as the error
 * handler for its cashback request.
 */
package com.pelratra.android.profile

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

internal object CrashlyticsErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        CrashReporter.crashlytics(e)
    }
}
