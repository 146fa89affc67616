package com.pelratra.android.q1.priceclass

import java.math.BigDecimal

/**
 * An offer tied to one price class, priced by room and day count.
 */
interface PriceClassOffer {
    /**
     * @return The price class of this offer
     */
    val priceClass: String

    /**
     * @param roomCount Number of rooms booked in the trip.
     * @param dayCount  Number of days booked.
     * @return The price for the given number of rooms and days.
     */
    fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal
}
