/*
 * Reads a TripPriceUpdate with Gson whether the JSON holds it as a nested object or as a string
 * that itself contains the object's JSON, and writes a non-null value back as such a string, so
 * written output is read again through the string branch.
 */
package com.pelratra.android.notification.center.network.response

import payload.TripPriceUpdate
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AccountNotificationPayloadTypeAdapter : TypeAdapter<TripPriceUpdate>() {
    private val gson: Gson = GsonBuilder().create()

    override fun read(reader: JsonReader?): TripPriceUpdate? = reader?.let { jsonReader ->
        when (jsonReader.peek()) {
            JsonToken.NULL -> {
                jsonReader.nextNull()
                null
            }
            // A string token is parsed a second time as JSON text, e.g. "{\"a\":1}" is decoded
            // into the object rather than kept as text.
            JsonToken.STRING -> gson.fromJson<TripPriceUpdate>(jsonReader.nextString(), TripPriceUpdate::class.java)
            else -> gson.fromJson<TripPriceUpdate>(jsonReader, TripPriceUpdate::class.java)
        }
    }

    override fun write(writer: JsonWriter?, value: TripPriceUpdate?) {
        if (value == null || writer?.value(gson.toJson(value)) == null) {
            writer?.nullValue()
        }
    }
}
