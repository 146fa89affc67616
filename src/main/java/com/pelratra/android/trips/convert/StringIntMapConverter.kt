/*
 * Converts a string-to-Int map to JSON with Gson and back; a null map gives null text, and text is
 * always read back into a HashMap.
 */
package com.pelratra.android.trips.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.HashMap

object StringIntMapConverter {

    @JvmStatic
    fun fromStringIntMap(source: Map<String, Int?>?): String? = source?.let { Gson().toJson(it) }

    @JvmStatic
    fun toStringIntMap(source: String?): Map<String, Int?>? {
        return Gson().fromJson(source, object : TypeToken<HashMap<String, Int?>>() {}.type)
    }
}
