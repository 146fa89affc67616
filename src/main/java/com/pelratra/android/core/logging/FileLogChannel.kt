/*
 * Writes each log call, exception and custom key as one timestamped line with a one-letter level,
 * e.g. "W/tag: text". The file's place comes from the Context held by Koin, so nothing is written
 * before Koin has started.
 */
package com.pelratra.android.core.logging

import android.content.Context
import android.util.Log
import org.koin.core.context.GlobalContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends to a log file in the app's files directory. When the file grows past [MAX_FILE_BYTES]
 * it is moved aside, so the newest entries and one older file are kept.
 */
class FileLogChannel : LogChannel {

    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)

    private fun logFile(): File? {
        // Returns null when Koin has no global context or no Context, and append then drops the
        // line.
        val context = GlobalContext.getOrNull()?.getOrNull<Context>() ?: return null
        return File(File(context.filesDir, DIRECTORY), FILE_NAME)
    }

    /**
     * Keeps concurrent callers' size check, rename and write from interleaving, and guards the
     * shared SimpleDateFormat, which is not thread-safe.
     */
    @Synchronized
    private fun append(line: String) {
        val file = logFile() ?: return
        try {
            file.parentFile?.mkdirs()
            // The size is checked before writing, so the file can pass the limit by one line. At 1
            // MiB plus a few bytes it is moved to app.log.1, and the next line starts a new file.
            if (file.length() > MAX_FILE_BYTES) {
                file.renameTo(File(file.parentFile, "$FILE_NAME.1"))
            }
            file.appendText("${timestampFormat.format(Date())} $line\n")
        } catch (e: Exception) {
            Log.w("FileLogChannel", "Could not write log file", e)
        }
    }

    override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n")
        append("${levelOf(priority)}/${tag ?: "-"}: $text")
    }

    override fun recordException(throwable: Throwable) {
        append("E/exception: ${Log.getStackTraceString(throwable)}")
    }

    override fun setCustomKey(key: String, value: String) {
        append("I/key: $key = $value")
    }

    /**
     * Priorities outside VERBOSE to ERROR, such as Log.ASSERT (7), map to "A".
     */
    private fun levelOf(priority: Int): String = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }

    private companion object {
        const val DIRECTORY = "logs"
        const val FILE_NAME = "app.log"
        const val MAX_FILE_BYTES = 1024L * 1024L
    }
}
