/*
 * Maps Kotlin Booleans to the JSON integers 0 and 1 for Gson, and reads them back the same way.
 * JSON null maps to null in both directions.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    companion object {
        private const val NUMERIC_FALSE = 0
        private const val NUMERIC_TRUE = 1
    }

    override fun read(jsonReader: JsonReader): Boolean? {
        return when (jsonReader.peek()) {
            JsonToken.NULL -> {
                jsonReader.nextNull()
                null
            }
            else -> when (jsonReader.nextInt()) {
                NUMERIC_FALSE -> false
                NUMERIC_TRUE -> true
                else -> null
            }
        }
    }

    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(if (value) NUMERIC_TRUE else NUMERIC_FALSE)
        }
    }
}
