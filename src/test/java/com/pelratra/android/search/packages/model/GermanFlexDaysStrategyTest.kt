/*
 * Checks `GermanFlexDaysStrategy`'s stay length against its reference dates, and how each update
 * call treats dates too short for the stay.
 */
package com.pelratra.android.search.packages.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class GermanFlexDaysStrategyTest {

    private val tenDays = DateRange.create(LocalDate.of(2025, 7, 1), LocalDate.of(2025, 7, 11))
    private val fiveDays = DateRange.create(LocalDate.of(2025, 7, 1), LocalDate.of(2025, 7, 6))

    @Test
    fun stayOfSetNightsFitsWithinTheReferenceDates() {
        // Seven nights fit between July 1 and July 11, which is ten nights.
        val strategy = GermanFlexDaysStrategy(7, FlexUnit.NIGHTS, tenDays)
        assertTrue(strategy.validate())
        assertEquals(7, strategy.lengthOfStay)
        assertEquals("germanflexstrategy:7,7", strategy.apiKey)
        // `updateDateRange` keeps seven nights, which cannot fit into July 1–6, so validation
        // fails.
        assertFalse(strategy.updateDateRange(fiveDays).validate())
    }

    @Test
    fun newReferenceDatesTooShortShrinkTheStay() {
        val strategy = GermanFlexDaysStrategy(7, FlexUnit.NIGHTS, tenDays)
        // `updateReferenceDates` cuts the stay to the five nights from July 1 to July 6, which
        // then validates.
        val shrunk = strategy.updateReferenceDates(fiveDays)
        assertEquals(5, shrunk.lengthOfStay)
        assertTrue(shrunk.validate())
        // A ten-night window leaves the seven-night stay unchanged.
        assertEquals(7, strategy.updateReferenceDates(tenDays).lengthOfStay)
    }
}
