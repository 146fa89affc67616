/*
 * Checks how HotelFilterBuilder joins a price limit and a star count into one filter string, and
 * that it returns null when neither is set.
 */
package com.pelratra.android.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HotelFilterBuilderTest {

    @Test
    fun priceLimitAndMinimumStarsBecomeOneFilterStringOrNull() {
        assertEquals("price=0-200;stars=5", HotelFilterBuilder().setPriceLimit(200).setHotelStars(5).transformToString())
        assertEquals("stars=4,5", HotelFilterBuilder().setHotelStars(4).transformToString())
        // Three stars and two stars give the -0 forms shown, not a list starting at the star
        // count.
        assertEquals("stars=-0,2", HotelFilterBuilder().setHotelStars(3).transformToString())
        assertEquals("stars=-0", HotelFilterBuilder().setHotelStars(2).transformToString())

        assertNull(HotelFilterBuilder().transformToString())
        assertNull(HotelFilterBuilder().setHotelStars(0).setPriceLimit(null).transformToString())
        // A price alone keeps its trailing semicolon.
        assertEquals("price=0-90;", HotelFilterBuilder().setPriceLimit(90).setHotelStars(0).transformToString())
    }
}
