package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Reads a JSON number as a double truncated to an [Int], and writes [Int] values as floats.
 */
class FloatAsIntTypeAdapter : TypeAdapter<Int>() {

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Int? {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }

        // Conversion truncates toward zero: 3.9 gives 3, -3.9 gives -3.
        val value = jsonReader.nextDouble()
        return value.toInt()
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            out.nullValue()
        } else {
            // 5 is written as 5.0.
            out.value(value.toDouble())
        }
    }
}
