package com.pelratra.android.streamingsearch.model.car

/**
 * The badge the server puts on a car result, by its api key.
 */
enum class CarBadge(private val apiKey: String) {
    PRIVATE_LOCKED("PRIVATE_LOCKED"),
    PRIVATE_UNLOCKED("PRIVATE_UNLOCKED");

    companion object {
        /**
         * Null for a missing or unknown key.
         */
        @JvmStatic
        fun fromApiKey(apiKey: String?): CarBadge? = entries.firstOrNull { it.apiKey == apiKey }
    }
}
