package com.pelratra.android.core.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Gson type adapter for arbitrary JSON values. Specifically, this logic differs from the default Gson converter in that it allows retaining the type of all
 * provided JSON values rather than something of type double like the default `Gson.fromJson() does`.
 *
 */
class JsonValueTypeAdapter : TypeAdapter<Any>() {
    companion object {
        private const val FRACTIONAL_GROUP = 3
        private const val EXPONENT_GROUP = 4

        /**
         * A pattern that matches JSON number values.
         *
         *
         * The pattern can be broken down into 4 capture groups for analysis
         *
         *
         * Capture Group 1 : Optional Sign '-' or '+' Capture Group 2 : Integer '[0,9]' Capture Group 3 : Fraction '\.[0,9]' or nothing Capture Group 4 : Exponent 'e[+,-][0,9]' or nothing
         */
        private val NUMBER_PATTERN =
            Pattern.compile("^([\\x2B\\x2D]?)(\\p{Digit}+)((?:\\x2E\\p{Digit}+)?)((?:[eE][\\x2B\\x2D]?\\p{Digit}+)?)$")
    }

    /**
     * Any other token, such as END_ARRAY, END_OBJECT or END_DOCUMENT, is rejected with
     * IOException.
     */
    override fun read(jsonReader: JsonReader): Any? {
        return when (jsonReader.peek()) {
            JsonToken.BOOLEAN -> jsonReader.nextBoolean()
            JsonToken.BEGIN_ARRAY -> readArray(jsonReader)
            JsonToken.BEGIN_OBJECT -> readObject(jsonReader)
            // nextString returns the number's literal text, so readNumber can tell integers from
            // decimals before converting.
            JsonToken.NUMBER -> readNumber(jsonReader.nextString())
            JsonToken.STRING -> jsonReader.nextString()
            JsonToken.NULL -> {
                jsonReader.nextNull()
                null
            }
            else -> throw IOException("Invalid token: ${jsonReader.peek()}")
        }
    }

    override fun write(jsonWriter: JsonWriter, value: Any?) {
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            // Values are serialized by a fresh default Gson, so nested maps and lists use Gson's
            // standard output.
            jsonWriter.jsonValue(Gson().toJson(value))
        }
    }

    @Throws(IOException::class)
    private fun readArray(reader: JsonReader): List<Any?> {
        val result: MutableList<Any?> = ArrayList()
        reader.beginArray()
        while (reader.peek() !== JsonToken.END_ARRAY) {
            val value = read(reader)
            result.add(value)
        }
        reader.endArray()
        return result
    }

    /**
     * Objects become a HashMap: key order is lost, and for a repeated name the later value wins.
     */
    @Throws(IOException::class)
    private fun readObject(reader: JsonReader): Map<*, *> {
        val map = HashMap<String, Any?>()
        reader.beginObject()
        while (reader.peek() !== JsonToken.END_OBJECT) {
            val name = when (reader.peek()) {
                JsonToken.NAME -> reader.nextName()
                else -> throw IOException("Invalid token: ${reader.peek()}")
            }
            val value = read(reader)
            map[name] = value
        }
        reader.endObject()
        return map
    }

    /**
     * "42" and "-7" become Long, while "1.5", "1e3" (1000.0) and text the pattern rejects become
     * Double.
     */
    private fun readNumber(value: String): Number {
        var number: Number
        val matcher = NUMBER_PATTERN.matcher(value)
        number = if (matcher.matches()) {
            val fraction = matcher.group(FRACTIONAL_GROUP)
            val exponent = matcher.group(EXPONENT_GROUP)
            if (fraction.isEmpty() && exponent.isEmpty()) {
                // An integer beyond the Long range becomes Double.
                value.toLongOrNull() ?: value.toDouble()
            } else {
                value.toDouble()
            }
        } else {
            value.toDouble()
        }
        return number
    }
}
