package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelratra.android.core.util.DateParser
import java.io.IOException
import java.time.LocalDate

/**
 * A type adapter that marshalls between a [LocalDate] object and its canonical date string.
 */
class CanonicalDateTypeAdapter : TypeAdapter<LocalDate>() {

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalDate? {
        // The null must be consumed with nextNull so the reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }
        // Reading and writing both go through DateParser, so round-trips depend on its
        // two methods agreeing.
        return DateParser.fromString(jsonReader.nextString())
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: LocalDate?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(DateParser.toString(value))
        }
    }
}
