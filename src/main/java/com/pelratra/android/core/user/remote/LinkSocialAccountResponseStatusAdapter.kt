/*
 * Converts LinkSocialAccountResponseStatus to and from a bare JSON integer for Gson, matching on
 * statusValue both ways, with JSON null mapping to Kotlin null.
 */
package com.pelratra.android.core.user.remote

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import socialaccount.LinkSocialAccountResponseStatus

class LinkSocialAccountResponseStatusAdapter : TypeAdapter<LinkSocialAccountResponseStatus>() {

    override fun read(jsonReader: JsonReader): LinkSocialAccountResponseStatus? {
        if (jsonReader.peek() != JsonToken.NULL) {
            val nextInt = jsonReader.nextInt()
            // An integer that matches no statusValue yields null rather than an error, e.g. an
            // unlisted code reads as null.
            return LinkSocialAccountResponseStatus.values()
                .firstOrNull { it.statusValue == nextInt }
        }
        // Consumes the null token so the reader moves past it.
        jsonReader.nextNull()
        return null
    }

    override fun write(out: JsonWriter, value: LinkSocialAccountResponseStatus?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.statusValue)
        }
    }
}
