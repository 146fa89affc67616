/*
 * Stores a LocalDate for Gson as a JSON number of epoch seconds. Read accepts any second in the
 * day and takes the date in UTC. Write adds twelve hours to midnight UTC, so a reader converting
 * in any offset within twelve hours of UTC lands on the same calendar date. JSON null maps to null
 * both ways.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Reads epoch seconds as UTC dates and writes dates as the epoch second of noon UTC on that day.
 *
 */
class NoonEpochDateTypeAdapter : TypeAdapter<LocalDate>() {

    override fun read(reader: JsonReader): LocalDate? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            Instant.ofEpochSecond(reader.nextLong()).atOffset(ZoneOffset.UTC).toLocalDate()
        }
    }

    override fun write(writer: JsonWriter, date: LocalDate?) {
        if (date == null) {
            writer.nullValue()
        } else {
            // The day after the epoch becomes 86400 + 43200 = 129600, and reading 129600 back
            // yields that same day.
            writer.value(Instant.from(date.atStartOfDay(ZoneOffset.UTC).plusHours(TWELVE_HOURS)).epochSecond)
        }
    }

    companion object {
        private const val TWELVE_HOURS = 12L
    }
}
