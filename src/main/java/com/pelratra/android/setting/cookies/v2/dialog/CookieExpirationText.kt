/*
 * Formats a cookie's expiry as a local date-time string in the system time zone, or returns null
 * when its year is past the limit below.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import com.pelratra.android.core.util.DateParser
import okhttp3.Cookie
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

// Cookies expiring after this year are shown as persistent.
private const val REASONABLE_YEAR = 3000

val Cookie.expirationText: String?
    get() {
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(expiresAt), ZoneId.systemDefault())
        return if (dateTime.year > REASONABLE_YEAR) null else DateParser.toDateTimeString(dateTime)
    }
