/*
 * Reads a single Int price from a number, a numeric string, or an object, and writes it back as a
 * plain number; JSON null and an exhausted enclosing container both give null.
 */
package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IrisSearchPriceIntTypeAdapter : TypeAdapter<Int?>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Int? {
        if (!reader.hasNext()) {
            return null
        }
        return when {
            reader.peek() === JsonToken.BEGIN_OBJECT -> readObject(reader)
            reader.peek() === JsonToken.NULL -> reader.nextNull().let { null }
            else -> readInt(reader)
        }
    }

    @Throws(IOException::class)
    private fun readInt(reader: JsonReader): Int {
        val priceString = reader.nextString()
        // Fractional text like "9.99" fails toInt with NumberFormatException.
        return priceString.toInt()
    }

    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): Int {
        var price = 0
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val property = reader.nextName()
            // Both names feed the same variable, so the one appearing later wins:
            // {"price":"10","totalPrice":"12"} gives 12, and with neither name present the result
            // stays 0.
            if ("price" == property || "totalPrice" == property) {
                price = readInt(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return price
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Int?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value)
        }
    }
}
