/*
 * Reads and writes LocalDate as a JSON string for Gson. DateParser sets the text format in both
 * directions, and JSON null maps to null.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

class LocalDateStringTypeAdapter : TypeAdapter<LocalDate>() {
    override fun read(reader: JsonReader): LocalDate? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // The string goes to DateParser.fromString unchanged, so accepted formats and failure
            // behaviour are decided there.
            DateParser.fromString(reader.nextString())
        }
    }

    override fun write(writer: JsonWriter, date: LocalDate?) {
        if (date == null) {
            writer.nullValue()
        } else {
            // Output uses DateParser.toString, so whether a written value reads back the same
            // depends on DateParser.
            writer.value(DateParser.toString(date))
        }
    }
}
