/*
 * Gson adapter that reads and writes ZonedDateTime as a string in the shared timestamp format,
 * mapping JSON null to Kotlin null in both directions.
 */
package com.pelratra.android.kayakhotels.chat.timestamp

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.ZonedDateTime

internal class TimestampTypeAdapter : TypeAdapter<ZonedDateTime>() {

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): ZonedDateTime? {
        // A null token must be consumed with nextNull, otherwise the reader stays on it and the
        // next read fails.
        return if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            null
        } else ZonedDateTime.parse(jsonReader.nextString(), TimestampPatterns.timeStampFormatter)
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, time: ZonedDateTime?) {
        if (time == null) jsonWriter.nullValue() else jsonWriter.value(time.format(TimestampPatterns.timeStampFormatter))
    }
}
