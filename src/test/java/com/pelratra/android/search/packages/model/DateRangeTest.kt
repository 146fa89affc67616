/*
 * Checks that `DateRange` puts reversed dates in order, refuses edits that would invert a range,
 * and splits a range at month boundaries.
 */
package com.pelratra.android.search.packages.model

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateRangeTest {

    /**
     * The year 2025 is not a leap year, so the expected February piece ends on the 28th.
     */
    private fun d(month: Int, day: Int) = LocalDate.of(2025, month, day)

    @Test
    fun reversedDatesAreSwappedButMovingAnEndBeforeTheStartFails() {
        // Passing March 10 then March 5 gives the range March 5–10.
        val range = DateRange.create(d(3, 10), d(3, 5))
        assertEquals(d(3, 5), range.start)
        assertEquals(d(3, 10), range.end)
        // March 4 falls before the start and March 11 after the end, so both edits throw.
        assertThrows(IllegalArgumentException::class.java) { range.withEnd(d(3, 4)) }
        assertThrows(IllegalArgumentException::class.java) { range.withStart(d(3, 11)) }
    }

    @Test
    fun splitByMonthGivesOnePiecePerCalendarMonth() {
        assertEquals(
            listOf(DateRange.create(d(1, 20), d(1, 31)), DateRange.create(d(2, 1), d(2, 28)), DateRange.create(d(3, 1), d(3, 5))),
            DateRange.create(d(1, 20), d(3, 5)).splitByMonth())
        // A range ending on February 28 yields no empty March piece.
        assertEquals(
            listOf(DateRange.create(d(1, 20), d(1, 31)), DateRange.create(d(2, 1), d(2, 28))),
            DateRange.create(d(1, 20), d(2, 28)).splitByMonth())
        // A range with only a start comes back whole, as its own single piece.
        val incomplete = DateRange.createIncomplete(d(4, 2))
        assertEquals(listOf(incomplete), incomplete.splitByMonth())
    }
}
