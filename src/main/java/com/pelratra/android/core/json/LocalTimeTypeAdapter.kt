/*
 * Converts four-digit "HHmm" JSON strings to LocalTime and back for Gson. On read, three- and
 * two-digit inputs are first padded with leading zeros. Parsing is then done against the shared
 * formatter, and a parse failure is passed to mappingError.
 */
package com.pelratra.android.core.json

import app.error.mappingError
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class LocalTimeTypeAdapter : TypeAdapter<LocalTime?>() {

    companion object {
        /**
         * HHmm needs exactly four digits with no separator, for example "0930" for 09:30.
         */
        private val PARSER_FORMATTER = DateTimeFormatter.ofPattern("HHmm")
        private val SHORT_TIME_REGEX = Regex("[0-9]{3}")
        private val SHORTEST_TIME_REGEX = Regex("[0-9]{2}")
    }


    override fun read(reader: JsonReader): LocalTime? {
        return if (reader.peek() != JsonToken.NULL) {
            var value = reader.nextString()
            // Both regexes must match the whole string. "930" becomes "0930" (09:30) and "45"
            // becomes "0045" (00:45). A single digit or a longer string is left as it is and must
            // parse as-is.
            when {
                SHORT_TIME_REGEX.matches(value) -> value = "0$value"
                SHORTEST_TIME_REGEX.matches(value) -> value = "00$value"
            }

            try {
                LocalTime.parse(value, PARSER_FORMATTER)
            } catch (e: DateTimeParseException) {
                // Only DateTimeParseException is caught here, and its message is kept in the text
                // passed on.
                mappingError("Error mapping date: ${e.message}")
            }
        } else {
            // skipValue consumes the null token so the reader moves past it.
            reader.skipValue()
            null
        }
    }

    override fun write(writer: JsonWriter, time: LocalTime?) {
        if (time != null) {
            // Output always has four digits, so 09:30 becomes "0930", which read accepts
            // unchanged.
            writer.value(PARSER_FORMATTER.format(time))
        } else {
            writer.nullValue()
        }
    }
}
