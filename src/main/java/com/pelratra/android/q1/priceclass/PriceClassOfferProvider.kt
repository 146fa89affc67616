package com.pelratra.android.q1.priceclass

/**
 * Produces offers from the given provider for the listed price classes.
 */
interface PriceClassOfferProvider {
    /**
     * This method provides prices for price classes.
     *
     * @param provider The provider.
     * @param priceClasses The price classes to generate for each.
     */
    fun providePricesForPriceClasses(provider: String,
                                     priceClasses: List<String>): List<PriceClassOffer>
}
