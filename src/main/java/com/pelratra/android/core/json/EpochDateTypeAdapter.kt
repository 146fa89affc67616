/*
 * Stores a LocalDate as a JSON number of epoch seconds, taking the date in UTC when reading and
 * writing midnight UTC of the day. JSON null maps to null both ways.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class EpochDateTypeAdapter : TypeAdapter<LocalDate>() {
    override fun read(reader: JsonReader): LocalDate? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // Time of day is dropped: 86399 reads as the epoch day itself, and 86400 as the next
            // day.
            Instant.ofEpochSecond(reader.nextLong()).atOffset(ZoneOffset.UTC).toLocalDate()
        }
    }

    override fun write(writer: JsonWriter, date: LocalDate?) {
        if (date == null) {
            writer.nullValue()
        } else {
            // Midnight UTC is written, so the day after the epoch becomes 86400, and reading that
            // value back yields the same date.
            writer.value(Instant.from(date.atStartOfDay(ZoneOffset.UTC)).epochSecond)
        }
    }
}
