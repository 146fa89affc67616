package com.pelratra.android.core.json

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads the ranking debug information, which may be a string or any JSON value, as text: a string
 * as it is and anything else as its JSON.
 */
class RankDebugTypeAdapter : TypeAdapter<String?>() {

    override fun read(reader: JsonReader): String? = when (reader.peek()) {
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        JsonToken.STRING -> reader.nextString()
        else -> JsonParser.parseReader(reader).toString()
    }

    override fun write(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
