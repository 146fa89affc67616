package com.pelratra.android.core.util

import android.util.Log
import com.pelratra.android.core.logging.CompositeLog
import com.pelratra.android.core.logging.ConsoleLogChannel
import com.pelratra.android.core.logging.LogChannel
import com.pelratra.android.core.logging.RemoteLogChannel

/**
 * The app's log. Messages go to [instance], which the app start replaces with its own set of
 * channels; until then they go to the console and the crash reporting backend. Extras attached
 * with [attachToNextMessage] are added to the next message and then dropped.
 */
object AppLog {

    @JvmStatic
    var instance: LogChannel = CompositeLog(listOf(ConsoleLogChannel(), RemoteLogChannel()))

    private val pendingExtras = LinkedHashMap<String, String>()

    @JvmStatic
    fun attachToNextMessage(key: String, value: String) {
        synchronized(pendingExtras) { pendingExtras[key] = value }
    }

    private fun withExtras(message: String?): String? {
        val extras = synchronized(pendingExtras) {
            pendingExtras.entries.joinToString(", ") { "${it.key}=${it.value}" }.also { pendingExtras.clear() }
        }
        return if (extras.isEmpty()) message else listOfNotNull(message, "[$extras]").joinToString(" ")
    }

    private fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        instance.log(priority, tag, withExtras(message), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String? = null, message: String? = null, throwable: Throwable? = null) = log(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String? = null, message: String? = null, throwable: Throwable? = null) = log(Log.INFO, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String? = null, message: String? = null, throwable: Throwable? = null) = log(Log.WARN, tag, message, throwable)

    /**
     * Logs the error; a throwable is also reported as non-fatal.
     */
    @JvmStatic
    @JvmOverloads
    fun error(tag: String? = null, message: String? = null, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun crashlytics(throwable: Throwable) {
        val extras = withExtras(null)
        if (extras != null) {
            instance.log(Log.INFO, null, extras, null)
        }
        instance.recordException(throwable)
    }

    @JvmStatic
    fun crashlyticsNoContext(throwable: Throwable) = instance.recordException(throwable)

    @JvmStatic
    fun crashlyticsLogExtra(tag: String?, message: String?) = log(Log.INFO, tag, message, null)

    @JvmStatic
    fun setRemoteCustomKey(key: String, value: String) = instance.setCustomKey(key, value)

    /**
     * Records a navigation step of the user, such as a screen being opened.
     */
    @JvmStatic
    fun remoteLogNavigation(message: String) = log(Log.INFO, "Navigation", message, null)
}

/**
 * Values added to a logged message.
 */
class LogExtras {
    internal val extras = LinkedHashMap<String, String>()

    fun addExtra(key: String, value: String?) {
        extras[key] = value.toString()
    }
}

/**
 * Logs an error with the extras that [addExtras] adds.
 */
fun AppLog.errorWithExtras(tag: String? = null, message: String? = null, throwable: Throwable? = null, addExtras: LogExtras.() -> Unit) {
    LogExtras().apply(addExtras).extras.forEach { (key, value) -> attachToNextMessage(key, value) }
    error(tag, message, throwable)
}
