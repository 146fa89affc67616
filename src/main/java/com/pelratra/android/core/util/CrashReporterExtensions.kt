package com.pelratra.android.core.util

/**
 * Reports the throwable as a non-fatal exception through [CrashReporter].
 */
fun crashlytics(throwable: Throwable) = CrashReporter.crashlytics(throwable)
