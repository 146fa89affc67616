/*
 * Converts color ints to and from JSON strings for Gson, treating JSON null and unparseable
 * strings as a null color.
 */
package com.pelratra.android.core.json

import android.graphics.Color
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ColorTypeAdapter : TypeAdapter<Int?>() {

    override fun read(json: JsonReader): Int? {
        return if (json.peek() == JsonToken.NULL) {
            json.skipValue()
            null
        } else {
            try {
                Color.parseColor(json.nextString())
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun write(out: JsonWriter, color: Int?) {
        when {
            // Writes all 32 bits as AARRGGBB hex, so 0xFF00FF00 becomes "#ff00ff00", which
            // parseColor reads back.
            color != null -> out.value("#" + String.format("%08x", color))
            else -> out.nullValue()
        }
    }
}
