/*
 * Checks that a range filter shows every result until a user selection narrows it to buckets, and
 * that reset widens it again.
 */
package com.pelratra.android.filter.item

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RangeFilter2Test {

    private fun filter() = RangeFilter2(
        displayName = "price", averagePrice = 120, maxSelected = 4, minSelected = 0,
        buckets = arrayOf(intArrayOf(0), intArrayOf(1, 2), intArrayOf(3), intArrayOf(4)),
        count = intArrayOf(1, 2, 1, 1), values = intArrayOf(50, 100, 150, 200, 250))

    @Test
    fun fullRangeShowsAllAndNarrowedRangeShowsItsBucketsUpToTheExclusiveMax() {
        val filter = filter()
        assertFalse(filter.isActive)
        assertTrue((0..9).all { filter.shows(it) })

        filter.setUserSelection(1, 3)
        assertTrue(filter.isActive)
        // Selecting 1 to 3 keeps buckets 1 and 2 only, because the max is exclusive: they give
        // results 1, 2 and 3, and bucket 3's result 4 drops out.
        assertEquals(listOf(1, 2, 3), (0..9).filter { filter.shows(it) })

        filter.reset()
        assertFalse(filter.isActive)
        assertTrue(filter.shows(9))
    }
}
