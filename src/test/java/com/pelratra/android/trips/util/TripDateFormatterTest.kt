/*
 * Checks TripDateFormatter's duration text against the FLIGHT_DURATION string filled with whole
 * hours and a fraction sign. Minutes past the hour are cut down to the last completed quarter, so
 * 134 minutes gives 2 with no fraction and 179 gives 2 and three quarters. Flight durations add
 * nine minutes first: 141 becomes 150, two and a half, while 140 becomes 149, only two and a
 * quarter.
 */
package com.pelratra.android.trips.util

import android.app.Application
import com.pelratra.android.tripsbase.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripDateFormatterTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private fun duration(hours: Int, fraction: String) = context.getString(R.string.FLIGHT_DURATION, hours, fraction)

    @Test
    fun durationShowsWholeHoursAndTheCompletedQuarterHourFlightsPlusNineMinutes() {
        assertEquals(duration(2, ""), TripDateFormatter.getDurationHours(context, 134))
        assertEquals(duration(1, "\u00BC"), TripDateFormatter.getDurationHours(context, 75))
        assertEquals(duration(2, "\u00BD"), TripDateFormatter.getDurationHours(context, 150))
        assertEquals(duration(2, "\u00BE"), TripDateFormatter.getDurationHours(context, 179))
        // Flight durations get nine minutes added first.
        assertEquals(duration(2, "\u00BD"), TripDateFormatter.getFlightDurationHours(context, 141))
        assertEquals(duration(2, "\u00BC"), TripDateFormatter.getFlightDurationHours(context, 140))
    }
}
