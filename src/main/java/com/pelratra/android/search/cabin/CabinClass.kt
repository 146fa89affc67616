package com.pelratra.android.search.cabin

import java.util.Locale

/**
 * Specifies a flight preference for cabin class to use for search.
 */
enum class CabinClass(val queryValue: String, val googleAnalyticsKey: String) {

    /**
     * Economy cabin preference.
     */
    ECONOMY("economy", "economy"),

    /**
     * Premium Economy cabin preference.
     */
    PREMIUM_ECONOMY("premium", "premium-economy"),

    /**
     * Business cabin preference.
     */
    BUSINESS("business", "business"),

    /**
     * First cabin preference.
     */
    FIRST("first", "first");

    /**
     * First letter of queryValue: e, p, b or f. These letters must stay distinct, or lookup
     * returns the first match.
     */
    val apiShortKey: String = queryValue.substring(0, 1)

    companion object {

        @JvmStatic
        fun fromApiShortKey(apiShortKey: String): CabinClass {
            // Case-insensitive; first throws NoSuchElementException for an unknown key.
            return CabinClass.values().first { it.apiShortKey.lowercase(Locale.ROOT) == apiShortKey.lowercase(Locale.ROOT) }
        }
    }

}
