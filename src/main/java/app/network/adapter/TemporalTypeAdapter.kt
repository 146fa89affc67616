/*
 * Base Gson adapter for java.time values. read turns JSON null into null and a string into T
 * through the subclass's createTemporalInstance, using a formatter built from format; write
 * formats T back with the same pattern, or writes null.
 */
package app.network.adapter

import app.error.mappingError
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAccessor

abstract class TemporalTypeAdapter<T : TemporalAccessor>(private val format: String) : TypeAdapter<T>() {

    protected abstract fun createTemporalInstance(dateString: String, formatter: DateTimeFormatter): T

    override fun read(reader: JsonReader): T? {
        val formatter = DateTimeFormatter.ofPattern(format)
        return if (reader.peek() == JsonToken.NULL) {
            reader.skipValue()
            null
        } else {
            // An IllegalArgumentException or DateTimeParseException from parsing is rethrown as a MappingException.
            try {
                // A JSON number is returned as its text by nextString, so it reaches the parser as
                // that string.
                createTemporalInstance(reader.nextString() ?: "", formatter)
            } catch (e: IllegalArgumentException) {
                mappingError("Error mapping date: ${e.message}")
            } catch (e: DateTimeParseException) {
                mappingError("Error mapping date: ${e.message}")
            }
        }
    }

    override fun write(writer: JsonWriter, date: T?) {
        // writer.value returns the writer, never null, so the elvis branch writes JSON null only
        // when date is null.
        date?.let {
            val json = DateTimeFormatter.ofPattern(format)
                .format(date)
            writer.value(json)
        } ?: writer.nullValue()
    }
}
