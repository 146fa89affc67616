/*
 * Holds one parsed log line; every field may be null.
 */
package com.pelratra.android.setting.about

data class LogEntry(val date: String?, val tid: String?, val priority: LogPriority?, val message: String?)
