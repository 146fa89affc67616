/*
 * Turns JSON of any shape into plain values by branching on the next token. read recurses through
 * readObject and readArray for nested objects and arrays, producing HashMaps, ArrayLists, strings,
 * booleans, nulls and numbers whose type readNumber chooses. Writing hands the whole value to a
 * separate Gson instance.
 */
package com.pelratra.android.core.io

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.regex.Pattern

/**
 * A very, very lenient [TypeAdapter] that can process values of unknown structure, reading them into maps, lists,
 * strings, booleans and numbers.
 */
class AdHocObjectTypeAdapter : TypeAdapter<Any>() {

    companion object {
        private const val FRACTIONAL_GROUP = 3
        private const val EXPONENT_GROUP = 4
        /**
         * Groups 3 and 4 wrap optional inner groups, so they always take part in a match and yield
         * an empty string, not null, when the number has no fraction or exponent.
         */
        private val NUMBER_PATTERN = Pattern.compile("^([\\x2B\\x2D]?)(\\p{Digit}+)((?:\\x2E\\p{Digit}+)?)((?:[eE][\\x2B\\x2D]?\\p{Digit}+)?)$")
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        when (reader.peek()) {
            JsonToken.NULL -> return null
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            JsonToken.NUMBER -> {
                // The token is taken as raw text rather than through nextDouble, so large integers
                // keep every digit until readNumber decides their type.
                val rawValue = reader.nextString()
                return readNumber(rawValue)
            }
            JsonToken.STRING -> return reader.nextString()
            JsonToken.BEGIN_OBJECT -> return readObject(reader)
            JsonToken.BEGIN_ARRAY -> return readArray(reader)
            else -> throw IOException("Invalid token: " + reader.peek())
        }
    }

    // Whole numbers without fraction or exponent become Long, everything else Double
    private fun readNumber(rawValue: String): Number {
        val matcher = NUMBER_PATTERN.matcher(rawValue)
        if (!matcher.matches()) {
            return rawValue.toDouble()
        }

        val fractional = matcher.group(FRACTIONAL_GROUP)
        val exponent = matcher.group(EXPONENT_GROUP)

        // "42" becomes Long 42; "42.0" and "4e2" become Double. Digits beyond Long range become
        // Double.
        if (fractional.isEmpty() && exponent.isEmpty()) {
            return rawValue.toLongOrNull() ?: rawValue.toDouble()
        } else {
            return rawValue.toDouble()
        }
    }

    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): Any {
        // HashMap keeps no key order, and a repeated key keeps the value read last.
        val map = HashMap<String, Any?>()
        reader.beginObject()
        while (reader.peek() !== JsonToken.END_OBJECT) {
            if (reader.peek() !== JsonToken.NAME) {
                throw IOException("Invalid token: " + reader.peek())
            }

            val key = reader.nextName()
            val value = read(reader)
            map[key] = value
        }
        reader.endObject()
        return map
    }

    @Throws(IOException::class)
    private fun readArray(reader: JsonReader): Any {
        val array = ArrayList<Any?>()
        reader.beginArray()
        while (reader.peek() !== JsonToken.END_ARRAY) {
            array.add(read(reader))
        }
        reader.endArray()
        return array
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // A fresh default Gson serializes the value, so this adapter's own configuration and
            // any adapters registered elsewhere take no part; jsonValue then inserts the result as
            // raw JSON.
            val json = Gson().toJson(value)
            writer.jsonValue(json)
        }
    }
}
