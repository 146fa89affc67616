/*
 * Gson adapter for UserInterfaceStyle that reads case-insensitively by upper-casing the JSON
 * string before matching a constant name. It writes the constant name in lower case.
 */
package com.pelratra.android.dynamicunits.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import styles.UserInterfaceStyle
import java.util.Locale

class UserInterfaceStyleTypeAdapter : TypeAdapter<UserInterfaceStyle>() {

    override fun read(input: JsonReader): UserInterfaceStyle? {
        // A JSON null must be consumed with nextNull before returning, otherwise the reader is
        // left positioned on that token.
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }

        // Locale.ROOT avoids locale-specific case rules. An unknown name yields null, like
        // Gson's default enum handling.
        val name = input.nextString().uppercase(Locale.ROOT)
        return UserInterfaceStyle.values().firstOrNull { it.name == name }
    }

    override fun write(out: JsonWriter, value: UserInterfaceStyle?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.name.lowercase(Locale.ROOT))
        }
    }
}
