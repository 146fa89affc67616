/*
 * Converts between JSON strings and LocalDateTime, with the text format defined entirely by
 * DateParser's date-time methods; JSON null maps to a null value in both directions.
 */
package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelratra.android.core.util.DateParser
import java.io.IOException
import java.time.LocalDateTime

/**
 * A type adapter that marshalls between a [LocalDateTime] object and its canonical datetime string.
 */
class CanonicalLocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalDateTime? {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token has to be consumed, otherwise the reader stays on it and the next
            // read in the stream fails.
            jsonReader.nextNull()
            return null
        }
        return DateParser.fromDateTimeString(jsonReader.nextString())
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: LocalDateTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(DateParser.toDateTimeString(value))
        }
    }
}
