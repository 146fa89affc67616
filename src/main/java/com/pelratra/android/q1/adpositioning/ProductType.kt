package com.pelratra.android.q1.adpositioning

import java.util.Locale

/**
 * The product an inline ad advertises, as the ad response names it. It gives the ad's origin on
 * the results page and the price classes its smart prices are shown for.
 */
enum class ProductType(private val inlineKey: String, private val originPrefix: String) {
    HOTEL("hotel", "H..RP..L"),
    FLIGHT("flight", "F..RP..L"),
    CAR("car", "C..RP..L");

    /**
     * The origin is the product's prefix followed by the ad's position, e.g. "H..RP..L3".
     */
    fun generateOrigin(adPosition: Int): String = originPrefix + adPosition

    /**
     * The price classes in their order, each once. Flight classes are stop counts, and every count
     * of two or more is the one class of multiple stops.
     */
    fun getProcessedPriceClasses(priceClasses: List<String>?): List<String> {
        val classes = priceClasses.orEmpty()
        return if (this == FLIGHT) {
            classes.map { priceClass ->
                val stops = priceClass.toIntOrNull()
                if (stops != null && stops > MULTIPLE_STOPS) MULTIPLE_STOPS.toString() else priceClass
            }.distinct()
        } else {
            classes.distinct()
        }
    }

    companion object {
        private const val MULTIPLE_STOPS = 2

        /**
         * Null for a key that names no product.
         */
        @JvmStatic
        fun fromInlineKey(key: String): ProductType? {
            val normalized = key.lowercase(Locale.ROOT)
            return values().firstOrNull { it.inlineKey == normalized }
        }
    }
}
