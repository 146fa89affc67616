/*
 * Links one vertical's FAQ header to its FAQ items by index and writes them back to org.json under
 * the Gson key names. A null index or list leaves its key out.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorFaqVerticalMapping(
        @SerializedName("localizedHeadersIndex") val headerIndex: Int? = null,
        @SerializedName("faqItemsIndexes") val itemIndexes: List<Int>? = null
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt(PROP_HEADER_INDEX, headerIndex)
            putOpt(
                PROP_ITEM_INDEXES, itemIndexes?.let {
                    // Indexes stay in list order, e.g. [2, 0, 5] is written as [2,0,5]; an empty
                    // list gives [] rather than dropping the key.
                    JSONArray().apply {
                        it.forEach {
                            put(it)
                        }
                    }
                }
            )
        }
    }

    companion object {

        private const val PROP_HEADER_INDEX = "localizedHeadersIndex"
        private const val PROP_ITEM_INDEXES = "faqItemsIndexes"
    }
}
