/*
 * Checks how DateRangeFormatter lays out a start date and an optional end date under the US
 * locale. Expectations are built from the app's own DATE_RANGE and DATE_RANGE_SAME_MONTH strings,
 * so the test follows their wording. It covers one date alone, the same month, different months,
 * different years, and the two constructor flags.
 */
package com.pelratra.android.appbase

import android.app.Application
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateRangeFormatterTest {

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Fills DATE_RANGE with two ends that are already formatted, so expectations come from the
     * same template the formatter uses.
     */
    private fun range(a: String, b: String) = context.getString(R.string.DATE_RANGE, a, b)

    /**
     * Month abbreviations come from the default locale, so it is pinned to US before each test.
     */
    @Before
    fun usLocale() = Locale.setDefault(Locale.US)

    @Test
    fun layoutFollowsWhetherYearAndMonthDiffer() {
        val mar3 = LocalDate.of(2025, 3, 3)
        assertEquals("Mar 3", DateRangeFormatter(context, mar3, null).formatDates())
        assertEquals(context.getString(R.string.DATE_RANGE_SAME_MONTH, "Mar", "3", "7"),
            DateRangeFormatter(context, mar3, LocalDate.of(2025, 3, 7)).formatDates())
        assertEquals(range("Mar 30", "Apr 2"),
            DateRangeFormatter(context, LocalDate.of(2025, 3, 30), LocalDate.of(2025, 4, 2)).formatDates())
        // When the years differ, both ends carry their year: Dec 30, 2025 to Jan 2, 2026.
        assertEquals(range("Dec 30, 2025", "Jan 2, 2026"),
            DateRangeFormatter(context, LocalDate.of(2025, 12, 30), LocalDate.of(2026, 1, 2)).formatDates())
    }

    @Test
    fun optionsSpellMonthsOutAndCanHideDifferentYears() {
        // The fourth argument spells months out; with the fifth false, the differing years 2025
        // and 2026 are left off.
        val newYear = DateRangeFormatter(context, LocalDate.of(2025, 12, 30), LocalDate.of(2026, 1, 2), true, false)
        assertEquals(range("December 30", "January 2"), newYear.formatDates())
        assertEquals(context.getString(R.string.DATE_RANGE_SAME_MONTH, "March", "3", "7"),
            DateRangeFormatter(context, LocalDate.of(2025, 3, 3), LocalDate.of(2025, 3, 7), true, true).formatDates())
    }
}
