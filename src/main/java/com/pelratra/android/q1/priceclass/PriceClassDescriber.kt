package com.pelratra.android.q1.priceclass

/**
 * Maps a raw price class string to display text; implementations throw on input they cannot map.
 */
interface PriceClassDescriber {

    /**
     * * @param priceClass The price class.
     * *
     * @return A user friendly description of the price class.
     */
    @Throws(InvalidPriceClassException::class)
    fun getPriceClassDescription(priceClass: String): String?

    class InvalidPriceClassException(priceClass: String) :
        RuntimeException("Invalid price class: " + priceClass)

}
