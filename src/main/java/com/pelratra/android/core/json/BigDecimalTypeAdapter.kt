/*
 * Converts JSON numbers or numeric strings to BigDecimal and back for Gson. Reading parses the
 * token's text and sets the scale to two decimal places. Writing emits plain notation with no
 * exponent as a JSON string. JSON null maps to null in both directions.
 */
package com.pelratra.android.core.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal
import java.math.RoundingMode

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {

    companion object {
        private const val ROUNDING_DIGITS = 2
    }

    override fun read(jsonReader: JsonReader): BigDecimal? {
        return if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            null
        } else {
            // nextString also accepts an unquoted number token. RoundingMode.UP rounds away from
            // zero whenever digits are dropped, so "1.231" gives 1.24 and "-1.231" gives -1.24,
            // while "5" becomes 5.00.
            BigDecimal(jsonReader.nextString()).setScale(ROUNDING_DIGITS, RoundingMode.UP)
        }
    }

    override fun write(out: JsonWriter, value: BigDecimal?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toPlainString())
        }
    }

}
