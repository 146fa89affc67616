/*
 * Holds a URI, query string and referrer and writes them as one JSON object.
 */
package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

data class VestigoLocationInfo(
    val uri: String? = null,
    val queryString: String? = null,
    val referrer: String?
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // With org.json, putting a null value stores no key, so null fields are left out of
            // the object.
            put(PROP_URI, uri)
            put(PROP_QUERY_STRING, queryString)
            put(PROP_REFERRER, referrer)
        }
    }

    companion object {
        private const val PROP_URI = "uri"
        private const val PROP_QUERY_STRING = "queryString"
        private const val PROP_REFERRER = "referrer"
    }
}
