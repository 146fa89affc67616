/*
 * Reads a price as a Double from a bare number, a numeric string, or an object whose "price" field
 * holds it; JSON null gives null, and writing emits a plain number or null.
 */
package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IrisSearchPriceDoubleTypeAdapter : TypeAdapter<Double?>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Double? {
        // When no value is left in the enclosing array or object, null is returned without
        // consuming anything.
        if (!reader.hasNext()) {
            return null
        }
        return when {
            reader.peek() === JsonToken.BEGIN_OBJECT -> readObject(reader)
            reader.peek() === JsonToken.NULL -> reader.nextNull().let { null }
            else -> readDouble(reader)
        }
    }

    @Throws(IOException::class)
    private fun readDouble(reader: JsonReader): Double {
        val priceString = reader.nextString()
        return priceString.toDouble()
    }

    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): Double {
        // Stays 0.0 when the object has no "price" field, and if the field appears twice the last
        // one wins.
        var price = 0.00
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val property = reader.nextName()
            if ("price" == property) {
                price = readDouble(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return price
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Double?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value)
        }
    }
}
