/*
 * Reads an array of prices as Array<Int?>, where each element may be a number, a numeric string,
 * null, or an object carrying a "price" field; anything but an array or null at the top level is
 * rejected. Writing emits plain numbers and nulls, so object elements come back out flattened to
 * their price.
 */
package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IrisSearchPriceIntArrayTypeAdapter : TypeAdapter<Array<Int?>>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Array<Int?>? {
        if (!reader.hasNext()) {
            return null
        }
        return when {
            reader.peek() === JsonToken.NULL -> reader.nextNull().let { null }
            reader.peek() === JsonToken.BEGIN_ARRAY -> readArray(reader)
            else -> throw IOException("Unexpected content when array was expected")
        }
    }

    @Throws(IOException::class)
    private fun readArray(reader: JsonReader): Array<Int?> {
        reader.beginArray()
        val right = ArrayList<Int?>()
        // The hasNext check also ends the loop at END_ARRAY, so an empty array yields an empty
        // result.
        while (reader.hasNext() && reader.peek() != JsonToken.END_ARRAY) {
            when {
                reader.peek() === JsonToken.BEGIN_OBJECT -> right.add(readObject(reader))
                // Null elements are consumed and kept as null, which preserves element positions.
                reader.peek() === JsonToken.NULL -> right.add(reader.nextNull().let { null })
                else -> right.add(readInt(reader))
            }
        }
        reader.endArray()
        return right.toTypedArray()
    }

    @Throws(IOException::class)
    private fun readInt(reader: JsonReader): Int {
        val priceString = reader.nextString()
        // toInt rejects fractional text such as "12.5" with NumberFormatException.
        return priceString.toInt()
    }

    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): Int {
        // An object without "price" contributes 0 rather than null, so [{"x":1}] reads as [0].
        var price = 0
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val property = reader.nextName()
            if ("price" == property) {
                price = readInt(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return price
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Array<Int?>?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginArray()
            for (integer in value) {
                if (integer == null) {
                    writer.nullValue()
                } else {
                    writer.value(integer)
                }
            }
            writer.endArray()
        }
    }
}
