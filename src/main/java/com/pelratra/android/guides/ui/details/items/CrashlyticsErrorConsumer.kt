/*
 * Stateless Rx error handler that passes every throwable straight to CrashReporter.crashlytics and
 * does nothing else.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

object CrashlyticsErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
    }
}
