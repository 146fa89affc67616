/*
 * Converts ISO-8601 date-time strings with an offset to ZonedDateTime and back for Gson. JSON null
 * maps to null both ways.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeTypeAdapter : TypeAdapter<ZonedDateTime>() {
    override fun read(reader: JsonReader): ZonedDateTime? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // The text must carry an offset, such as one ending in "+02:00" or "Z". The parsed
            // value's zone is that fixed offset, and text without one throws
            // DateTimeParseException.
            ZonedDateTime.parse(reader.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }
    }

    override fun write(writer: JsonWriter, date: ZonedDateTime?) {
        if (date == null) {
            writer.nullValue()
        } else {
            // Output also uses ISO_OFFSET_DATE_TIME, so a region zone is written only as its
            // offset.
            writer.value(date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        }
    }
}
