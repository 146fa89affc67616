/*
 * Alert cabin classes with single-letter Gson codes, converted to and from the search CabinClass
 * by matching constant names.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

enum class CabinClass {
    @SerializedName("e") ECONOMY,
    @SerializedName("p") PREMIUM_ECONOMY,
    @SerializedName("b") BUSINESS,
    @SerializedName("f") FIRST;

    val flightPriceClass: com.pelratra.android.search.cabin.CabinClass = com.pelratra.android.search.cabin.CabinClass.valueOf(name)

    companion object {
        @JvmStatic
        fun fromFlightCabinClass(flightCabinClass: com.pelratra.android.search.cabin.CabinClass?): CabinClass {
            // Throws NoSuchElementException when no name matches, which includes a null argument.
            return values().first { it.name == flightCabinClass?.name }
        }
    }
}
