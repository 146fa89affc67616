package com.pelratra.android.core.jobs

import java.time.LocalDate

/**
 * Optional values: a null value is not stored, and a missing key reads back as null.
 */
fun JobAttributes.putOptionalInt(key: String, value: Int?) {
    if (value == null) bundle.remove(key) else putInt(key, value)
}

fun JobAttributes.getIntOrNull(key: String): Int? = if (containsKey(key)) getInt(key) else null

fun JobAttributes.getDoubleOrNull(key: String): Double? = if (containsKey(key)) getDouble(key) else null

/**
 * Dates are stored in the ISO format, e.g. "2024-05-31".
 */
fun JobAttributes.putOptionalCanonicalDate(key: String, value: LocalDate?) {
    if (value == null) bundle.remove(key) else putString(key, value.toString())
}

fun JobAttributes.getCanonicalDateOrNull(key: String): LocalDate? = getString(key)?.let { LocalDate.parse(it) }
