/*
 * Resolves FAQ content for each vertical from shared header and item lists, through index mappings
 * that are recomputed on every getter read. Both private helpers turn a missing mapping, a null
 * list or an out-of-range index into an empty result instead of failing. toJson writes the three
 * raw fields back under their Gson keys.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorFAQ(
        @SerializedName("localizedHeaders") val headers: List<String>? = null,
        @SerializedName("faqItems") val items: List<FrontDoorFaqItem>? = null,
        @SerializedName("verticalMappings") val verticalMappings: FrontDoorFaqVerticalMappings? = null
) {

    /**
     * Looks up each mapped index in items, keeping mapping order and skipping indexes that are out
     * of range. With itemIndexes [2, 7] and three items, the result holds only the third item.
     */
    private fun faqItems(verticalMapping: FrontDoorFaqVerticalMapping?, items: List<FrontDoorFaqItem>?) = verticalMapping?.itemIndexes
            ?.mapNotNull { items?.getOrNull(it.toInt()) }.orEmpty()

    /**
     * Returns an empty string when the mapping, its headerIndex or the header at that position is
     * missing.
     */
    private fun header(verticalMapping: FrontDoorFaqVerticalMapping?, headers: List<String>?)
            = verticalMapping?.headerIndex?.let { headers?.getOrNull(it.toInt()) }.orEmpty()


    val carsHeader: String
        get() = header(verticalMappings?.carsMapping, headers)

    val carsItems: List<FrontDoorFaqItem>
        get() = faqItems(verticalMappings?.carsMapping, items)

    val flightsHeader: String
        get() = header(verticalMappings?.flightsMapping, headers)

    val flightsItems: List<FrontDoorFaqItem>
        get() = faqItems(verticalMappings?.flightsMapping, items)

    val hotelsHeader: String
        get() = header(verticalMappings?.hotelsMapping, headers)

    val hotelsItems: List<FrontDoorFaqItem>
        get() = faqItems(verticalMappings?.hotelsMapping, items)

    val packagesHeader: String
        get() = header(verticalMappings?.packagesMapping, headers)

    val packagesItems: List<FrontDoorFaqItem>
        get() = faqItems(verticalMappings?.packagesMapping, items)


    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt(PROP_HEADERS, headers?.fold(JSONArray()) { acc, header ->
                acc.put(header)
            })
            // Each item is serialized by its own toJson, and the vertical mappings object is
            // nested the same way.
            putOpt(PROP_ITEMS, items?.fold(JSONArray()) { acc, item ->
                acc.put(item.toJson())
            })
            putOpt(PROP_VERTICAL_MAPPINGS, verticalMappings?.toJson())
        }
    }

    private companion object {
        private const val PROP_HEADERS = "localizedHeaders"
        private const val PROP_ITEMS = "faqItems"
        private const val PROP_VERTICAL_MAPPINGS = "verticalMappings"
    }
}
