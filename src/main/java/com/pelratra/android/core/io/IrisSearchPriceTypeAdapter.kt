/*
 * Reads a price as a BigDecimal fixed to two decimal places, from a number, a numeric string, or
 * the "price" field of an object; null stays null, and values are written back as JSON numbers.
 */
package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

class IrisSearchPriceTypeAdapter : TypeAdapter<BigDecimal?>() {

    companion object {
        private const val ROUNDING_DIGITS = 2
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): BigDecimal? {
        if (!reader.hasNext()) {
            return null
        }
        return when {
            reader.peek() === JsonToken.BEGIN_OBJECT -> readObject(reader)
            reader.peek() === JsonToken.NULL -> reader.nextNull().let { null }
            else -> readBigDecimal(reader)
        }
    }

    @Throws(IOException::class)
    private fun readBigDecimal(reader: JsonReader): BigDecimal {
        val priceString = reader.nextString()
        // RoundingMode.UP rounds away from zero, so "12.341" becomes 12.35, "-1.001" becomes -1.01
        // and "12" becomes 12.00.
        return BigDecimal(priceString).setScale(ROUNDING_DIGITS, RoundingMode.UP)
    }

    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): BigDecimal {
        // Without a "price" field the result is BigDecimal.ZERO, whose scale is 0 rather than the
        // two digits of parsed values.
        var price = BigDecimal.ZERO
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val property = reader.nextName()
            if ("price" == property) {
                price = readBigDecimal(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return price
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: BigDecimal?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // JsonWriter writes the BigDecimal's text, so its scale shows in the output, as in
            // 12.00.
            writer.value(value)
        }
    }
}
