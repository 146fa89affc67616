/*
 * Gson adapter that stores a LocalDate as the epoch milliseconds of its UTC midnight; JSON null
 * maps to null in both directions.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class LocalDateToMillisecondsTypeAdapter: TypeAdapter<LocalDate?>() {

    override fun read(jsonReader: JsonReader): LocalDate? {
        return if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            jsonReader.nextNull()
            null
        } else {
            // Any time of day is dropped: 90,000,000 ms (25 hours) reads as 1970-01-02 and writes
            // back as 86,400,000.
            Instant.ofEpochMilli(jsonReader.nextLong()).atOffset(ZoneOffset.UTC).toLocalDate()
        }
    }

    override fun write(out: JsonWriter, value: LocalDate?) {
        if (value != null) {
            out.value(value.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        } else {
            out.nullValue()
        }
    }

}
