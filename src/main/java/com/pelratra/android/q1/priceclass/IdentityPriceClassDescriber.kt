/*
 * Describes a price class as its own unchanged string.
 */
package com.pelratra.android.q1.priceclass

class IdentityPriceClassDescriber : PriceClassDescriber {
    override fun getPriceClassDescription(priceClass: String): String? {
        return priceClass
    }
}
