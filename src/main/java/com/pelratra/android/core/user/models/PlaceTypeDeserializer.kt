/*
 * Gson deserializer turning a JSON string into a PlaceType, falling back to UNKNOWN for null or
 * unmatched values and reporting unmatched ones.
 */
package com.pelratra.android.core.user.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.util.CrashReporter
import java.lang.reflect.Type

class PlaceTypeDeserializer : JsonDeserializer<PlaceType> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PlaceType {
        var placeType = PlaceType.UNKNOWN
        if (json != null) {
            try {
                // valueOf needs an exact, case-sensitive constant name; anything else throws and
                // the result stays UNKNOWN.
                placeType = PlaceType.valueOf(json.asString)
            } catch (e: Exception) {
                CrashReporter.crashlytics(IllegalArgumentException("PlaceType:${json.asString} is not supported yet"))
            }
        }
        return placeType
    }
}
