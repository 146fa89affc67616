/*
 * Checks FlexibleDateRangeFormatter on a range from March 3 to March 7 under the US locale. With
 * both ends exact, it gives the same compact same-month text as DateRangeFormatter. When one end
 * is flexible by a day, that end is wrapped in its results-header string, and the range falls back
 * to the two-part DATE_RANGE layout.
 */
package com.pelratra.android.booking

import android.app.Application
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption.EXACT
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption.MINUS_ONE_DAYS
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption.PLUS_ONE_DAY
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
class FlexibleDateRangeFormatterTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val mar3 = LocalDate.of(2025, 3, 3)
    private val mar7 = LocalDate.of(2025, 3, 7)

    @Before
    fun usLocale() = Locale.setDefault(Locale.US)

    @Test
    fun exactDatesKeepTheCompactSameMonthLayout() {
        assertEquals(context.getString(R.string.DATE_RANGE_SAME_MONTH, "Mar", "3", "7"),
            FlexibleDateRangeFormatter(context, mar3, mar7, EXACT, EXACT).formatDates())
    }

    @Test
    fun flexibleDatesAreDecoratedAndSpellBothMonthsOut() {
        // The flexible start is decorated on its own and then becomes DATE_RANGE's first part; the
        // exact end stays plain as Mar 7.
        val minusOneDay = context.getString(R.string.RESULTS_HEADER_MINUS_ONE_DAY, "Mar 3")
        assertEquals(context.getString(R.string.DATE_RANGE, minusOneDay, "Mar 7"),
            FlexibleDateRangeFormatter(context, mar3, mar7, MINUS_ONE_DAYS, EXACT).formatDates())

        // Here the end carries the plus-one-day decoration, while the start stays plain.
        val plusOneDay = context.getString(R.string.RESULTS_HEADER_PLUS_ONE_DAY, "Mar 7")
        assertEquals(context.getString(R.string.DATE_RANGE, "Mar 3", plusOneDay),
            FlexibleDateRangeFormatter(context, mar3, mar7, EXACT, PLUS_ONE_DAY).formatDates())
    }
}
