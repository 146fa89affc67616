/*
 * Holds an optional minimum and maximum as strings and converts them to and from a JSONObject
 * under the minValue and maxValue keys.
 */
package com.pelratra.android.filters

import org.json.JSONException
import org.json.JSONObject

data class Range(
    val minValue: String?,
    val maxValue: String?
) {

    companion object {
        private const val PROP_MIN_VALUE = "minValue"
        private const val PROP_MAX_VALUE = "maxValue"
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject): this(
        json.getOptString(PROP_MIN_VALUE),
        json.getOptString(PROP_MAX_VALUE)
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // putOpt skips null values, so an unset bound leaves its key out of the JSON.
        return JSONObject().apply {
            putOpt(PROP_MIN_VALUE, minValue)
            putOpt(PROP_MAX_VALUE, maxValue)
        }
    }
}
