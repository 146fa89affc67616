/*
 * Room converters that store a LocalDateTime column as a Long of epoch milliseconds, reading the
 * local time as if it were UTC.
 */
package com.pelratra.android.core.persistence.converters

import androidx.room.TypeConverter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Stores local date-times as UTC epoch milliseconds.
 */
object LocalDateTimeConverters {

    /**
     * Precision below a millisecond is dropped.
     */
    @TypeConverter
    @JvmStatic
    fun fromLocalDateTime(value: LocalDateTime?): Long? = value?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

    /**
     * Reads the value back with the same UTC offset, so a stored value round-trips unchanged; null
     * stays null.
     */
    @TypeConverter
    @JvmStatic
    fun toLocalDateTime(value: Long?): LocalDateTime? = value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
}
