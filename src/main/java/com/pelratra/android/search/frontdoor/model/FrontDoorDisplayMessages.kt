/*
 * Keeps one shared list of display messages and, for each vertical, a list of indexes into that
 * list. Each vertical's messages are resolved again on every read. All four getters apply the same
 * filter. toJson writes the raw message list and the index lists back under their Gson keys, so
 * the object can be rebuilt from its output.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorDisplayMessages(
        @SerializedName("displayMessages") private val displayMessages: List<FrontDoorDisplayMessage>? = null,
        @SerializedName("cars") private val carsMessageIndexes: List<Int>? = null,
        @SerializedName("flights") private val flightsMessageIndexes: List<Int>? = null,
        @SerializedName("hotels") private val hotelsMessageIndexes: List<Int>? = null,
        @SerializedName("packages") private val packagesMessageIndexes: List<Int>? = null
) {

    /**
     * The result keeps displayMessages order, not index order. Blank messages and out-of-range
     * indexes are dropped, and duplicate indexes add nothing. For messages [A, blank B, C] and
     * cars [2, 1, 0], the result is [A, C].
     */
    val carsMessages: List<FrontDoorDisplayMessage>
        get() = if (carsMessageIndexes.isNullOrEmpty()) emptyList() else displayMessages.orEmpty().filterIndexed { index, displayMessage ->
            displayMessage.isNotEmpty() && carsMessageIndexes.contains(index)
        }

    val flightsMessages: List<FrontDoorDisplayMessage>
        get() = if (flightsMessageIndexes.isNullOrEmpty()) emptyList() else displayMessages.orEmpty().filterIndexed {index, displayMessage ->
            displayMessage.isNotEmpty() && flightsMessageIndexes.contains(index)
        }

    val hotelsMessages: List<FrontDoorDisplayMessage>
        get() = if (hotelsMessageIndexes.isNullOrEmpty()) emptyList() else displayMessages.orEmpty().filterIndexed {index, displayMessage ->
            displayMessage.isNotEmpty() && hotelsMessageIndexes.contains(index)
        }


    val packagesMessages: List<FrontDoorDisplayMessage>
        get() = if (packagesMessageIndexes.isNullOrEmpty()) emptyList() else displayMessages.orEmpty().filterIndexed {index, displayMessage ->
            displayMessage.isNotEmpty() && packagesMessageIndexes.contains(index)
        }


    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // fold keeps one JSONArray because put returns the same array. A null list leaves its
            // key out through putOpt, while an empty list writes an empty array.
            putOpt(PROP_DISPLAY_MESSAGES, displayMessages?.fold(JSONArray()) { acc, displayMessage ->
                acc.put(displayMessage.toJson())
            })
            putOpt(PROP_CARS, carsMessageIndexes?.fold(JSONArray()) { acc, index ->
                acc.put(index)
            })
            putOpt(PROP_FLIGHTS, flightsMessageIndexes?.fold(JSONArray()) { acc, index ->
                acc.put(index)
            })
            putOpt(PROP_HOTELS, hotelsMessageIndexes?.fold(JSONArray()) { acc, index ->
                acc.put(index)
            })
            putOpt(PROP_PACKAGES, packagesMessageIndexes?.fold(JSONArray()) { acc, index ->
                acc.put(index)
            })
        }
    }

    private companion object {
        private const val PROP_DISPLAY_MESSAGES = "displayMessages"
        private const val PROP_CARS = "cars"
        private const val PROP_FLIGHTS = "flights"
        private const val PROP_HOTELS = "hotels"
        private const val PROP_PACKAGES = "packages"
    }
}
