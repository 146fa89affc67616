/*
 * Checks how `ExactDatesStrategy` sends a range that starts and ends on the same day.
 */
package com.pelratra.android.search.packages.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class ExactDatesStrategyTest {

    @Test
    fun sameDayRangeIsSentAsAtLeastOneNight() {
        val mar3 = LocalDate.of(2025, 3, 3)
        val strategy = ExactDatesStrategy(DateRange.create(mar3, mar3))
        assertEquals(mar3, strategy.latestEndDate)
        assertEquals("2025-03-03", strategy.apiStartDate)
        // The API end is the next day, giving one night, while `latestEndDate` stays March 3.
        assertEquals("2025-03-04", strategy.apiEndDate)
        assertEquals(1, strategy.lengthOfStay)
        assertEquals("-1,-1", strategy.apiDuration)
    }
}
