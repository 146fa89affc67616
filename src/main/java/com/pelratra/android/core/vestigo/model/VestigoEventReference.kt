package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * Describes where a particular event takes place, using:
 *   - vertical info
 *   - page type info (secondary event categorization)
 *   - optional sub page type (tertiary categorization)
 *   - optional URI of the view
 */
data class VestigoEventReference(
    val vertical: String,
    val pageType: String,
    val subPageType: String? = null,
    val viewUri: String? = null,
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        // vertical and pageType are always written, even when empty.
        json.put(PROP_VERTICAL, vertical)
        json.put(PROP_PAGE_TYPE, pageType)
        json.putOpt(PROP_SUB_PAGE_TYPE, subPageType)
        json.putOpt(PROP_URI, viewUri)

        return json
    }

    companion object {
        private const val PROP_VERTICAL = "vertical"
        private const val PROP_PAGE_TYPE = "pageType"
        private const val PROP_SUB_PAGE_TYPE = "subPageType"
        private const val PROP_URI = "uri"

        @JvmField
        var TYPE_UNKNOWN = "unknown"
    }
}
