/*
 * Reads and writes Int values for Gson, accepting any numeric JSON token on input and writing a
 * whole number. JSON null maps to null.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntegerTypeAdapter : TypeAdapter<Int>() {

    override fun read(jsonReader: JsonReader): Int? {
        return if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            null
        } else {
            // Going through a double accepts fractional or numeric-string input and truncates
            // toward zero, so 2.9 gives 2 and -2.9 gives -2. Values past the Int range clamp to
            // Int.MAX_VALUE or Int.MIN_VALUE.
            jsonReader.nextDouble().toInt()
        }
    }

    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toLong())
        }
    }
}
