/*
 * Wraps a Gson object and re-parses its text into a new org.json object on each call.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.google.gson.JsonObject
import org.json.JSONObject

data class VestigoJsonObjectPayload(private val jsonObject: JsonObject) : VestigoPayload {

    override fun toJson() = JSONObject(jsonObject.toString())
}
