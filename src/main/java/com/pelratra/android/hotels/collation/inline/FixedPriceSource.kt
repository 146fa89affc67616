/*
 * Supplies a price class offer whose price is one fixed integer amount, so room and day counts
 * never change it.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.q1.priceclass.PriceClassOffer
import java.math.BigDecimal

class FixedPriceSource(override val priceClass: String, priceInt: Int) : PriceClassOffer {

    val price = BigDecimal(priceInt)

    override fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal {
        return price
    }

}
