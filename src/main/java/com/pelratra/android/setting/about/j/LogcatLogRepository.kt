/*
 * Dumps this process's logcat output as text and parses it into log entries. The output is walked
 * from the last line to the first. Lines that do not match the header pattern are buffered and
 * joined under the next header found above them. The optional filter is checked case-insensitively
 * against that joined message. Clearing runs a separate logcat command.
 */
package com.pelratra.android.setting.about.j

import com.pelratra.android.setting.about.LogEntry
import com.pelratra.android.setting.about.LogPriority
import com.pelratra.android.setting.about.LogRepository
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class LogcatLogRepository : LogRepository {

    companion object {
        private const val REGEX_GROUP_DATE = 1
        /**
         * Group 2 captures the process id, which is not kept.
         */
        private const val REGEX_GROUP_TID = 3
        private const val REGEX_GROUP_PRIORITY = 4
        private const val REGEX_GROUP_MESSAGE = 5
        private const val NEW_LINE = "\n"

        private val LOGCAT_COMMAND = arrayOf("logcat", "-d", "-v", "threadtime")
        private val LOGCAT_CLEAR_COMMAND = arrayOf("logcat", "-c")
        /**
         * Matches a threadtime header "MM-DD HH:MM:SS.mmm PID TID P text". The priority letter is
         * optional, so the message group starts right after the TID when the letter is absent.
         */
        private val LOG_REGEX = """\s*(\d{2}\x2D\d{2}\s+\d{2}\x3A\d{2}\x3A\d{2}\x2E\d{3})\s+(\d+)\s+(\d+)\s+(?:(V|D|I|W|E|F|S)\s+)?(.+)""".toRegex()
    }

    /**
     * fromSupplier defers running logcat until subscription, and any exception it throws reaches
     * the subscriber as an error.
     */
    override fun fetchLogs(filter: String?): Single<List<LogEntry>> = Single.fromSupplier { readLogCat() }.map { parseMessages(filter, it) }

    @Throws(IOException::class)
    override fun clearLogs() {
        // Starts logcat -c and returns without waiting for it to finish.
        Runtime.getRuntime().exec(LOGCAT_CLEAR_COMMAND)
    }

    private fun parseMessages(filter: String?, messages: String): List<LogEntry> {
        val result = mutableListOf<LogEntry>()
        val buffer = mutableListOf<String>()

        // lines are walked backwards so that continuation lines are collected before their header line
        messages.lines().reversed().forEach { line ->
            groupLines(line, buffer, filter, result)
        }

        return result
    }

    /**
     * For lines [H1, c1, H2], reversed as H2, c1, H1: H2 yields an entry. c1 is buffered. H1 then
     * joins to "msg1\nc1". Inserting at index 0 restores the original order. Unmatched lines above
     * the first header stay in the buffer and are dropped.
     */
    private fun groupLines(line: String, buffer: MutableList<String>, filter: String?, result: MutableList<LogEntry>) {
        val matchResult = LOG_REGEX.find(line)
        if (matchResult == null) {
            buffer.add(0, line)
        } else {
            matchResult.groupValues.also { groupValues ->
                buffer.add(0, groupValues[REGEX_GROUP_MESSAGE])
                val groupedMessage = buffer.joinToString(separator = NEW_LINE)
                buffer.clear()

                // The filter sees only the joined message text, not the date or tid.
                if (filter == null || groupedMessage.contains(filter, ignoreCase = true)) {
                    result.add(
                        0,
                        LogEntry(
                            date = groupValues[REGEX_GROUP_DATE],
                            tid = groupValues[REGEX_GROUP_TID],
                            priority = toPriority(groupValues[REGEX_GROUP_PRIORITY]),
                            message = groupedMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Any value that equals none of these six entries' values gives null. This includes the empty
     * group when no priority letter matched.
     */
    private fun toPriority(value: String?): LogPriority? {
        return when (value) {
            LogPriority.DEBUG.value -> LogPriority.DEBUG
            LogPriority.INFO.value -> LogPriority.INFO
            LogPriority.WARNING.value -> LogPriority.WARNING
            LogPriority.ERROR.value -> LogPriority.ERROR
            LogPriority.FATAL.value -> LogPriority.FATAL
            LogPriority.SILENT.value -> LogPriority.SILENT
            else -> null
        }
    }

    /**
     * -d makes logcat dump and exit, so readText returns once the output ends.
     */
    @Throws(IOException::class)
    private fun readLogCat(): String = Runtime.getRuntime().exec(LOGCAT_COMMAND + getPidParameter())
        .inputStream.use { it.bufferedReader().readText() }

    private fun getPidParameter() = "--pid=${android.os.Process.myPid()}"
}
