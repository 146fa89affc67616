/*
 * Contract for fetching log entries asynchronously, with an optional text filter, and for clearing
 * them.
 */
package com.pelratra.android.setting.about

import io.reactivex.rxjava3.core.Single
import java.io.IOException

interface LogRepository {

    fun fetchLogs(filter: String? = null): Single<List<LogEntry>>

    @Throws(IOException::class)
    fun clearLogs()
}
